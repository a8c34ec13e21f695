/*
 * Stores download file-block records through the DatabaseDao base, mapping each FileBlock to a row
 * with the columns _id, path, file_id, position and block_order. Lookups select by path, while
 * delete and update select by file_id. Those two therefore act on every row that shares the given
 * file id, not on a single block. readBlock, reached through read, turns a cursor row into a
 * FileBlock. toContentValues builds the column map used for writes.
 */
package com.alibaba.mobileim.gingko.model.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.alibaba.mobileim.channel.dao.DatabaseDao;
import com.alibaba.mobileim.channel.download.FileBlock;

/**
 * 该类是FileBlock的Data Access Object
 * 
 */
public class SqliteFileBlockDao extends DatabaseDao<FileBlock> implements FileBlockStore {

    /**
     * 创建一个SqliteFileBlockDao实例
     */
    public SqliteFileBlockDao(Context context, Uri fileBlockUri, String conversationId) {
        super(context, fileBlockUri, conversationId);
    }

    /**
     * 将一行数据封装成一个FileBlock对象
     */
    @Override
    public Object read(Cursor c) {
        // Routes the Object-typed read hook to readBlock, so both entry points share one row
        // mapping.
        return readBlock(c);
    }

    @Override
    public boolean insert(FileBlock block) {
        return super.insert(block);
    }

    @Override
    public boolean deleteByFileId(String fileId) {
        // Removes all block rows recorded for this file id in a single call.
        return super.delete(contentUri, "file_id=?", new String[] {
            fileId
        });
    }

    @Override
    public FileBlock findByPath(String path) {
        return super.query("path=?", new String[] {
            path
        });
    }

    @Override
    public boolean update(FileBlock block) {
        String fileId = block.fileId;
        ContentValues cv = toContentValues(block);
        // Every row with this file id receives the same values, including the same path, position
        // and block_order when those are set. Fields skipped by toContentValues keep their stored
        // values.
        return super.update(contentUri, cv, "file_id=?", new String[] {
            fileId
        });

    }

    /**
     * 给定一个游标，返回游标代表的FileBlock
     * 
     * @param c 游标
     * @return 游标代表的FileBlock
     */

    public FileBlock readBlock(Cursor c) {
        FileBlock fileBlock = new FileBlock();
        // Columns are found by name, so the cursor's projection must include all five; a missing
        // column gives index -1 and the getter call fails.
        fileBlock.id = c.getInt(c.getColumnIndex("_id"));
        fileBlock.path = c.getString(c.getColumnIndex("path"));
        fileBlock.fileId = c.getString(c.getColumnIndex("file_id"));
        fileBlock.position = c.getLong(c.getColumnIndex("position"));
        fileBlock.blockOrder = c.getInt(c.getColumnIndex("block_order"));
        return fileBlock;
    }

    /**
     * 从一个FileBlock对象中获取到ContentValues对象
     * 
     * @param fileBlock
     * @return FileBlock的ContentValues对象
     */
    @Override
    public ContentValues toContentValues(FileBlock fileBlock) {
        // Builds only the columns that have a value, so an update leaves unset columns as they
        // are; _id is never written here.
        ContentValues initialValues = new ContentValues();
        Integer blockOrder = fileBlock.blockOrder;
        // A null order or position is left out rather than written as NULL.
        if (blockOrder != null) {
            initialValues.put("block_order", blockOrder);
        }
        Long position = fileBlock.position;
        if (position != null) {
            initialValues.put("position", position);
        }
        String path = fileBlock.path;

        // An empty string counts as absent, so an update can never clear path or file_id to empty.
        if (path != null && !path.equalsIgnoreCase("")) {
            initialValues.put("path", path);
        }

        String fileId = fileBlock.fileId;
        if (fileId != null && !fileId.equalsIgnoreCase("")) {
            initialValues.put("file_id", fileId);
        }
        return initialValues;
    }
}
