/*
 * Holds a user's profile as public strings, set through one of three constructors or the setters
 * and read through the getters. state starts as "0" in every constructor, and fields a constructor
 * does not set stay null until a setter assigns them.
 */
package atom.huiyou.chat;

import android.os.Parcel;
import android.os.Parcelable;

import atom.huiyou.model.ListItem;

import org.json.JSONException;
import org.json.JSONObject;

public class People extends ListItem implements Parcelable {

	public String name, id, face, sex, state = "0", grade, introduce, contentstring,
			university, college, interest, pro;

	public People(String id, String name, String face, String sex) {
		this.id = id;
		this.name = name;
		this.face = face;
		this.sex = sex;

	}

	/**
	 * Unlike the first constructor, this one also sets flag and introduce.
	 */
	public People(String id, String name, String face, String sex, String flag,
			String introduce) {
		this.id = id;
		this.name = name;
		this.face = face;
		this.sex = sex;
		this.introduce = introduce;
		this.flag = flag;

	}

	/**
	 * Reads id, name, face, sex and flag from the object; getString throws JSONException when any
	 * of these keys is missing.
	 */
	public People(JSONObject jb) throws JSONException {
		this.id = jb.getString("id");
		this.name = jb.getString("name");
		this.face = jb.getString("face");
		this.sex = jb.getString("sex");
		this.flag = jb.getString("flag");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUniversity(String university) {
		this.university = university;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public void setPro(String pro) {
		this.pro = pro;
	}

	public String getName() {
		return this.name;
	}

	public String getId() {
		return this.id;
	}

	public String getGrade() {
		return this.grade;
	}

	public String getSex() {
		return this.sex;
	}

	public String getState() {
		return this.state;
	}

	public String getUniversity() {
		return this.university;
	}

	public String getCollege() {
		return this.college;
	}

	public String getInterest() {
		return this.interest;
	}

	public String getPro() {
		return this.pro;
	}

	
	public String flag;
	public String getFlag() {
		return this.flag;
	}
	
	public void setFlag(String flag) {
		this.flag = flag;

	}

	public String getFace() {
		return this.face;
	}

	public void setFace(String face) {
		this.face = face;

	}

}
