/*
 * Adapts the channel-layer IFileBlockDao interface onto a FileBlockStore. The constructor builds
 * that store as a SqliteFileBlockDao bound to the file-block content URI and the given
 * conversation id. Every operation forwards unchanged to that store, and findByFile uses the
 * file's absolute path as the lookup key.
 */
package com.alibaba.mobileim.gingko.model.download;

import android.content.Context;

import com.alibaba.mobileim.channel.download.FileBlock;
import com.alibaba.mobileim.channel.download.IFileBlockDao;
import com.alibaba.mobileim.gingko.model.provider.ProviderConstants.FileBlockUris;

import java.io.File;

/**
 * 文件块的文件块信息存取接口
 * 提供了对文件块的相关操作
 * 
 */
public class FileBlockDao implements IFileBlockDao{
    
    private FileBlockStore store;
    
    
    /**
     * 创建一个FileBlockDao
     * @param context   Activity上下文对象
     */
    public FileBlockDao(Context context,String conversationId) {
    	// store is an instance field and is still null while the constructor runs, so this branch
    	// always executes and each FileBlockDao owns a separate store.
    	if(store == null){
    		store = new SqliteFileBlockDao(context,FileBlockUris.CONTENT_URI,conversationId);
    	}
    }

    @Override
    public FileBlock findByFile(File file) {
        // A relative File is resolved against the working directory first, so it only matches a
        // stored path that was saved in the same absolute form.
        return store.findByPath(file.getAbsolutePath());
    }
    @Override
    public boolean insert(FileBlock fileBlock){
       
        return store.insert(fileBlock);
    }
    @Override
    public boolean deleteByFileId(String id){
        
        return store.deleteByFileId(id);
    }
    @Override
    public boolean update(FileBlock fileBlock){
        
        return store.update(fileBlock);
    }
    
}
