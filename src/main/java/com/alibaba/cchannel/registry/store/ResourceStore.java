/*
 * Keeps an in-memory map of resources keyed by resourceId. The map is loaded once from a dump file
 * and rewritten in full to that file on each save. getInstance creates one process-wide instance
 * lazily with double-checked locking, and the file from the first successful call is the one used
 * from then on. findResource and saveResource share one ReentrantLock around the map, so lookups
 * and saves never run at the same time.
 */
package com.alibaba.cchannel.registry.store;

import com.alibaba.cchannel.registry.metainfo.Domain;
import com.alibaba.cchannel.registry.metainfo.Resource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <pre>
 * 1，负责从 dump file 恢复 resource 实例。
 * 2，负责注册一个新的 resource (从客户端)
 * 3，负责查询一个 resource
 * </pre>
 */
public final class ResourceStore {
    /**
     * Guards the resources map and the file rewrite; findResource and saveResource are the only
     * methods that take it.
     */
    private final Lock            lock = new ReentrantLock();
    // 所有的 resource 实例。
    private final Map             resources;
    // 存放所有 resource 的文件。
    private final File            file;

    /**
     * volatile makes the fully constructed instance visible to threads that skip the synchronized
     * block in getInstance.
     */
    private volatile static ResourceStore instance;

    /**
     * Blank or whitespace-only file content yields an empty map. Any other content must be a
     * single JSON array that parseResourceMap accepts.
     */
    private ResourceStore(File file){
        try {
            InputStream is = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(is, Charset.forName("utf-8")));
            String line = readAll(br);
            if (line != null && line.trim().length() > 0) {
                resources = ResourceJsonCodec.parseResourceMap(line);
            } else {
                resources = new HashMap();
            }
            this.file = file;
        } catch (IOException io) {
            throw new IllegalStateException(io);
        }
    }

    /**
     * A null or missing file is rejected on every call, even after the instance exists. Once the
     * instance is created, it keeps its original file and ignores any later file argument.
     */
    public static ResourceStore getInstance(File file) {
        if (file == null || !file.exists())
            throw new IllegalArgumentException("file not exist ");

        if (instance == null) {
            synchronized (ResourceStore.class) {
                if (instance == null) {
                    instance = new ResourceStore(file);
                }
            }
        }
        return instance;
    }

    /**
     * Joins all lines with the line breaks dropped: a file holding "[{...}," and "{...}]" on two
     * lines becomes one string. JSON still parses this, since line breaks only separate tokens as
     * whitespace.
     */
    private static String readAll(BufferedReader br) {
        String line;
        StringBuilder sb = new StringBuilder();
        try {
            line = br.readLine();
            while (line != null) {
                sb.append(line);
                line = br.readLine();
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Scans every resource in turn and compares domain, name and version with equals. It returns
     * the first match in map iteration order, and throws IllegalStateException if none match,
     * after the lock is released.
     */
    public final Resource findResource(Domain domain, String resourceName, String version) {
        lock.lock();
        try {
        Iterator itr = resources.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry entry = (Entry) itr.next();

            Resource resource = (Resource) entry.getValue();
            if (resource.getDomain().equals(domain) 
                    && resource.getResourceName().equals(resourceName)
                    && resource.getVersion().equals(version))
                return resource;
        }
        } finally {
            lock.unlock();
        }
        throw new IllegalStateException("can't find any resource with domain : " + domain
                + " resourceName : " + resourceName + ", version : " + version);
    }

    /**
     * Parses the bytes outside the lock. Under the lock it stores the resource by resourceId,
     * replacing any resource with the same id, and then rewrites the whole file with every
     * resource in the map.
     */
    public final Resource saveResource(byte[] bytes) {
        Resource resource = ResourceJsonCodec.fromBytes(bytes);

        lock.lock();
        FileOutputStream fos = null;
        try {
            resources.put(resource.getResourceId(), resource);
            // Opening with append false truncates the file, so the file ends up holding the
            // complete current map rather than an addition to it.
            fos = new FileOutputStream(file, false);

            fos.write(ResourceJsonCodec.toJson(resources).getBytes(Charset.forName("utf-8")));
            return resource;
        } catch (FileNotFoundException e) {
            throw new IllegalStateException("file not found : ", e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            lock.unlock();
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                // can be ignored.
            }
        }
    }
}
