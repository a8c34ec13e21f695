package atom.huiyou.imagescan;

/**
 * 代表一个文件夹的实体类
 * 
 */
public class ImageFolder {
	// 该文件夹名称
	private String folderName;
	// 该文件夹中图片张数
	private int count;
	// 封面预览图的路径
	private String coverPath;

	/**
	 * 获得该文件夹包含的图片路径
	 * 
	 * @return 封面预览图的路径
	 */
	public String getCoverPath() {
		// One path: the last entry of the folder's list in buildFolderList.
		return coverPath;
	}

	/**
	 * 设置该文件夹中图片数
	 * 
	 * @param count 该文件夹中图片数
	 */
	public void setCount(int count) {
		// Set from the folder's path list size when the list is built.
		this.count = count;
	}

	/**
	 * 封面预览图的路径
	 * 
	 * @param coverPath 封面预览图的路径
	 */
	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	/**
	 * 获得文件夹的名称
	 * 
	 * @return 文件夹名称
	 */
	public String getFolderName() {
		return folderName;
	}

	/**
	 * 设置文件夹名称
	 * 
	 * @param folderName 文件夹名称
	 */
	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	/**
	 * 获取该文件夹中包含的图片张数
	 * 
	 * @return 该文件夹中包含的图片张数
	 */
	public int getCount() {
		return count;
	}

}
