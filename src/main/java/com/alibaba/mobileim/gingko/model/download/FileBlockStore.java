package com.alibaba.mobileim.gingko.model.download;

import com.alibaba.mobileim.channel.download.FileBlock;

/**
 * 下载文件块信息
 * 
 */
public interface FileBlockStore {
    /**
     * 根据文件路径查找对于的fileBlock
     * @param file 文件路径
     * @return 文件块信息，存在返回对应的文件块，不存在返回null
     */
    public FileBlock findByPath(String file);
    
    /**
     * 插入文件块信息
     * @param fileBlock 文件块
     * @return 插入成功返回true，失败返回false
     */
    public boolean insert(FileBlock fileBlock);
    
    /**
     * 删除同一个fileId下的所有块信息
     * @param fileId 指定文件Id
     * @return 删除成功返回true，失败返回false
     */
    public boolean deleteByFileId(String fileId);
    /**
     * 更新fileId下的所有块信息
     * @param fileBlock 文件块
     * @return 更新成功返回true，失败返回false
     */
    public boolean update(FileBlock fileBlock);
}
