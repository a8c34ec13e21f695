/*
 * Converts registry resources between JSON text and Resource objects, both for a single resource
 * given as UTF-8 bytes and for a whole map keyed by resource id. Parsing reads resourceType first
 * to pick the HSF or HTTP subclass and its type-specific fields, then fills the shared fields only
 * when a domain key is present. Writing mirrors this through resourceToJson and paramsToJson and
 * emits a JSON array of objects that parseResourceMap reads back. JSON failures are rethrown as
 * IllegalStateException, so callers handle no checked exceptions.
 */
package com.alibaba.cchannel.registry.store;

import com.alibaba.cchannel.registry.enums.Type;
import com.alibaba.cchannel.registry.metainfo.Domain;
import com.alibaba.cchannel.registry.metainfo.HsfResource;
import com.alibaba.cchannel.registry.metainfo.HttpMethod;
import com.alibaba.cchannel.registry.metainfo.HttpResource;
import com.alibaba.cchannel.registry.metainfo.HttpTarget;
import com.alibaba.cchannel.registry.metainfo.Param;
import com.alibaba.cchannel.registry.metainfo.Resource;
import com.alibaba.cchannel.registry.metainfo.ResourceType;
import com.alibaba.cloud.channel.data.schema.ListSchema;
import com.alibaba.cloud.channel.data.schema.MapSchema;
import com.alibaba.cloud.channel.data.schema.PrimitiveSchema;
import com.alibaba.cloud.channel.data.schema.Schema;
import com.alibaba.cloud.channel.data.schema.SetSchema;
import com.alibaba.cloud.channel.data.schema.StructSchema;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.apache.thrift.protocol.TStruct;

/**
 * All members are static, so the class is used without any instance.
 */
public abstract class ResourceJsonCodec {
    /**
     * Used by fromBytes, so incoming bytes are always decoded as UTF-8.
     */
    private static final Charset UTF8 = Charset.forName("utf-8");

    /**
     * Builds one Resource from a JSON object. The type-specific fields are read before the domain
     * check, so they can fail even when the result is null. An unknown resourceType string fails
     * in valueOf with IllegalArgumentException, which is not caught here. A missing required key
     * such as methodName or isSecure raises JSONException, which is rethrown as
     * IllegalStateException.
     */
    private 
    static Resource parseResource(JSONObject o) {
        try {
            // stays null unless the object carries a domain
            Resource result = null;
            Resource r = null;
            // resourceType is required and must match a ResourceType constant name exactly, such
            // as "HSF" or "HTTP".
            ResourceType resourceType = ResourceType.valueOf(o.getString("resourceType"));
            switch (resourceType) {
                case HSF:
                    HsfResource hr = new HsfResource();
                    r = hr;
                    hr.setInterfaceName(o.getString("interfaceName"));
                    hr.setMethodName(o.getString("methodName"));
                    hr.setResourceType(resourceType);

                    // isByte is optional for HSF and stays unset when absent, while isSecure is
                    // required.
                    if (o.has("isByte"))
                        hr.setByte(o.getBoolean("isByte"));
                    hr.setSecure(o.getBoolean("isSecure"));
                    break;
                case HTTP:
                    HttpResource hh = new HttpResource();
                    r = hh;
                    // For HTTP, httpMethod, isByte and url are required and httpTarget is
                    // optional; resourceType is set for HTTP only later, inside the domain block.
                    hh.setHttpMethod(HttpMethod.valueOf(o.getString("httpMethod")));
                    if (o.has("httpTarget"))
                        hh.setHttpTarget(HttpTarget.valueOf(o.getString("httpTarget")));
                    hh.setByte(o.getBoolean("isByte"));
                    hh.setUrl(o.getString("url"));
                    break;
                // Any ResourceType constant other than HSF and HTTP is rejected.
                default:
                    throw new IllegalStateException("convert resource error");
            }

            // When domain exists, resourceId, resourceName, version, created, retry, rps, timeout
            // and tps become required, while ip, port, params and returnType stay optional.
            if (o.has("domain")) {
                r.setDomain(Domain.valueOf(o.getString("domain")));
                r.setResourceId(o.getInt("resourceId"));
                r.setResourceName(o.getString("resourceName"));
                r.setVersion(o.getString("version"));
                if (o.has("ip"))
                    r.setIp(o.getString("ip"));
                if (o.has("port"))
                    r.setPort(o.getInt("port"));
                r.setCreated(o.getLong("created"));

                if (o.has("params"))
                    r.setParams(parseParams(o.getJSONArray("params")));

                if (o.has("returnType")) {
                    Schema returnType = null;
                    // returnType names a Type constant. Collection types always get STRING element
                    // schemas, so "MAP" becomes a MapSchema from STRING to STRING, and STRUCT gets
                    // a StructSchema over an empty TStruct.
                    Type type = Type.valueOf(o.getString("returnType"));
                    switch (type) {
                        case BOOL:
                            returnType = PrimitiveSchema.BOOL;
                            break;
                        case BYTE:
                            returnType = PrimitiveSchema.BYTE;
                            break;
                        case CHAR:
                            returnType = PrimitiveSchema.CHAR;
                            break;
                        case DOUBLE:
                            returnType = PrimitiveSchema.DOUBLE;
                            break;
                        // A LONG return type maps to the 64-bit schema.
                        case LONG:
                            returnType = PrimitiveSchema.I64;
                            break;
                        case SHORT:
                            returnType = PrimitiveSchema.I16;
                            break;
                        case STRING:
                            returnType = PrimitiveSchema.STRING;
                            break;
                        case LIST:
                            returnType = new ListSchema(PrimitiveSchema.STRING);
                            break;
                        case SET:
                            returnType = new SetSchema(PrimitiveSchema.STRING);
                            break;
                        case MAP:
                            MapSchema mapSchema = new MapSchema(PrimitiveSchema.STRING,
                                    PrimitiveSchema.STRING);
                            returnType = mapSchema;
                            break;
                        case STRUCT:
                            TStruct thriftEntity = new TStruct();
                            returnType = new StructSchema(thriftEntity);
                            break;
                        default:
                            break;
                    }
                    // Type constants not handled above leave returnType null, and the resource's
                    // return type is then left unset.
                    if (returnType != null) {
                        r.setReturnType(returnType);
                    }
                }
                if (o.has("paramSchemas")) {
                    // TODO parse here, 需要有递归。
                }
                r.setResourceType(resourceType);
                r.setRetry(o.getInt("retry"));
                r.setRps(o.getInt("rps"));
                r.setTimeout(o.getLong("timeout"));
                r.setTps(o.getInt("tps"));
                result = r;
            }
            return result;
        } catch (JSONException e) {
            throw new IllegalStateException("parse json error : ", e);
        }
    }

    /**
     * Parses the bytes as one JSON object and can return null when that object has no domain key.
     */
    public static Resource fromBytes(byte[] bytes) {
        String str = new String(bytes, UTF8);
       return fromJson(str);
    }

    /**
     * Serializes only the map values, in the map's iteration order, as a JSON array string. Keys
     * are not written because each resource carries its own resourceId. Every value must be an HSF
     * or HTTP Resource, or resourceToJson throws.
     */
    public static String toJson(Map resources) {
        JSONArray arr = new JSONArray();
        Iterator itr = resources.entrySet().iterator();
        while (itr.hasNext()) {
            Entry entry = (Entry) itr.next();
            arr.put(resourceToJson((Resource) entry.getValue()));
        }
        return arr.toString();
    }

    /**
     * Each array element must be a JSON object. A missing name or type leaves that Param field
     * unset instead of failing, and element order is kept.
     */
    private static List parseParams(JSONArray params) {
        List list = new ArrayList<Param>();
        try {
            for (int i = 0; i < params.length(); i++) {
                Param p = new Param();
                JSONObject o = (JSONObject) params.get(i);
                if (o.has("name")) {
                    p.setName(o.getString("name"));
                }
                if (o.has("type")) {
                    p.setType(o.getString("type"));
                }
                list.add(p);
            }
            return list;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Expects a JSON array of resource objects, as written by toJson, and keys the result by
     * resourceId. A later entry with the same id replaces an earlier one: two objects with
     * resourceId 7 leave only the second in the map.
     */
    public static Map parseResourceMap(String str) {
        Map map = new HashMap<Integer, Resource>();

        try {
            JSONArray arr = new JSONArray(str);
            for (int i = 0; i < arr.length(); i++) {
                Resource r = parseResource((JSONObject) arr.get(i));
                map.put(r.getResourceId(), r);
            }
            return map;
        } catch (JSONException e) {
            throw new IllegalStateException("parse json error : ", e);
        }
    }

    /**
     * Writes name and type for each Param. org.json's put drops the key for a null value, so a
     * Param with no type is written without a type key, which parseParams accepts.
     */
    private static JSONArray paramsToJson(List params) {
        JSONArray array = new JSONArray();
        try {
            for (Object param : params) {
                Param p = (Param) param;
                JSONObject o = new JSONObject();
                o.put("name", p.getName());
                o.put("type", p.getType());
                array.put(o);
            }
            return array;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes the type-specific fields first and then the shared ones. domain is always written, so
     * that parseResource reads the shared fields back.
     */
    private static JSONObject resourceToJson(Resource r) {
        try {
            JSONObject o = new JSONObject();

            ResourceType resourceType = r.getResourceType();
            switch (resourceType) {
                case HSF:
                    HsfResource hr = (HsfResource) r;
                    o.put("interfaceName", hr.getInterfaceName());
                    o.put("methodName", hr.getMethodName());
                    o.put("isSecure", hr.isSecure());
                    o.put("isByte", hr.isByte());
                    break;
                case HTTP:
                    HttpResource hh = (HttpResource) r;
                    // The enum values are written in their string form and read back through
                    // valueOf in parseResource.
                    o.put("httpMethod", hh.getHttpMethod());
                    // A null httpTarget leaves the key out, which parseResource accepts because it
                    // treats httpTarget as optional.
                    o.put("httpTarget", hh.getHttpTarget());
                    o.put("isByte", hh.isByte());
                    o.put("url", hh.getUrl());
                    break;
                default:
                    throw new IllegalStateException("can't convert resourceType");
            }
            o.put("domain", r.getDomain());
            o.put("resourceId", r.getResourceId());
            o.put("resourceName", r.getResourceName());
            o.put("resourceType", r.getResourceType());
            o.put("version", r.getVersion());
            o.put("created", r.getCreated());
            // A null ip leaves the key out, matching the optional ip check in parseResource.
            o.put("ip", r.getIp());
            o.put("port", r.getPort());
            if (r.getParams() != null) {
                o.put("params", paramsToJson(r.getParams()));
            }
            o.put("timeout", r.getTimeout());
            o.put("retry", r.getRetry());
            o.put("rps", r.getRps());
            o.put("tps", r.getTps());
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException("parse json error : ", e);
        }
    }

    /**
     * Only a failure to parse the text as a JSON object is wrapped here; errors while reading
     * fields are wrapped inside parseResource.
     */
    private static Resource fromJson(String json) {
        JSONObject o = null;
        try {
            o = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException("parse json error : ", e);
        }
        return parseResource(o);
    }
    
}
