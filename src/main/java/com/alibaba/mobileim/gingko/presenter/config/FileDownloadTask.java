/*
 * Downloads one URL through HttpChannel for the store's account and writes the bytes to
 * Constants.rootPath under the given name, skipping the write when nothing comes back;
 * ConfigStore.prefetchImage schedules it for the splash image.
 */
package com.alibaba.mobileim.gingko.presenter.config;

import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.util.WXFileTools;
import com.alibaba.mobileim.utility.Constants;

class FileDownloadTask implements Runnable {
    final ConfigStore store  ;
    final String url ;
    final String fileName ;

    FileDownloadTask(ConfigStore configStore,String url,String fileName){
        this.store = configStore ;
        this.url = url ;
        this.fileName = fileName ;
    }
    @Override
    public void run() {
        byte[] bytes = HttpChannel.getInstance().downloadFile(store.channel,url, null);
        if (null!=bytes&&bytes.length>0) {
            WXFileTools.writeFile(Constants.rootPath, fileName, bytes);
        }
    }
}
