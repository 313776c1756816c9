/*
 * Prepares a download before any data transfer. If a nonempty target already exists, it reports
 * the download finished. Otherwise it cleans up leftover files, asks the server for the length,
 * and either reuses a matching saved blocks file or builds a fresh split, sizes the temp file and
 * saves the block info. Each outcome goes to the scheduler as a Message whose obj is the request:
 * MSG_FINISH, MSG_INIT, or MSG_ERROR through onError. Cancellation is checked between stages, so a
 * cancelled task stops without posting anything further.
 */
package tv.fun.orange.common.downloader;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import tv.fun.com.funnet.proxy.FunnetProxy;
import tv.fun.orange.common.utils.FileUtil2;

/**
 * 下载初始化任务类, 初始化下载任务，分块下载
 *
 */

public class DownloadInitTask extends DownloadTask {

    private static final String TAG = "DownloadInitTask";

    private DownloadScheduler handler;
    private DownloadRequest request;



    public DownloadInitTask(DownloadScheduler handler, DownloadRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void onError(DownloadException e) {
        // A cancelled task reports nothing. Otherwise the exception is stored on the request
        // before MSG_ERROR is posted, so the receiver can read it from msg.obj.
        if (isCancelled()) {
            return;
        }
        Log.d(TAG, "handleException type:" + e.getType() + ", msg:" + e.getMessage());
        if (e.getCause() != null) {
            e.getCause().printStackTrace();
        }

        request.setDownloadException(e);
        Message msg = Message.obtain();
        // 下载出错
        msg.what = DownloadScheduler.MSG_ERROR;
        msg.obj = request;
        handler.sendToScheduleHandler(msg);
    }

    @SuppressWarnings("resource")
    @Override
    public void execute() throws DownloadException {
        File targetFile;
        File tempFile;
        File blocksFile;
        HttpURLConnection conn = null;

        // Registers the task so DownloadRequest.cancel can reach it. run clears the reference
        // after execute returns or its exception has been handled.
        request.setDownloadInitTask(this);
        blocksFile = request.getBlocksFile();
        tempFile = new File(request.getTempFilePath());
        targetFile = new File(request.getFilePath());
        if(targetFile.exists()){

            //下载完成的文件，再校验一次
            if (request.isFileValid(request.getFilePath())){
                Message msg = Message.obtain();
                // 下载完成
                msg.what = DownloadScheduler.MSG_FINISH;
                msg.obj = request;
                handler.sendToScheduleHandler(msg);

                if (blocksFile.exists()){
                    blocksFile.delete();
                }

                return;

            }else{
                targetFile.delete();
                if (blocksFile.exists()){
                    blocksFile.delete();
                }
            }
        }

        // The blocks file and the temp file are only useful together. Block info is dropped when
        // multi-block is off or the temp file is gone, and a temp file without block info is
        // dropped too.
        if (blocksFile.exists() && ((!request.isSupportMutilBlock()) || (!tempFile.exists()))) {
            blocksFile.delete();
        } else if (tempFile.exists() && !blocksFile.exists()) {
            tempFile.delete();
        }

        if (isCancelled()) {
            return;
        }

        // 查询文件信息
        int total_size = 0;

        int httpCode = 0;
        try {

            // The stored URL is decoded as UTF-8 before opening. When the proxy reports itself
            // enabled, it supplies the connection instead of URL.openConnection.
            String address = URLDecoder.decode(request.getUrl(), "UTF-8");
            URL url = new URL(address);
            if(FunnetProxy.isEnabled()){
                conn = FunnetProxy.openConnection(address);
            }else{
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            // The open-ended Range header also serves as a resume check: a 206 reply sets
            // supportResume, while a 200 reply leaves the flag unchanged.
            conn.setRequestProperty("Range", "bytes=0-");
            conn.setRequestProperty("Accept-Encoding", "deflate");

            httpCode = conn.getResponseCode();
            if (httpCode == HttpURLConnection.HTTP_OK || httpCode == HttpURLConnection.HTTP_PARTIAL) {
                // getContentLength returns -1 when the length is unknown, and the total_size check
                // below then raises SERVER_FILE_CONTENT_LENGTH_EXCEPTION.
                total_size = conn.getContentLength();
                if (httpCode == HttpURLConnection.HTTP_PARTIAL) {
                    request.setSupportResume(true);
                }
            }
        } catch (Exception e) {
            // Any failure while building the URL, connecting or reading the status becomes
            // SERVER_FILE_QUERY_EXCEPTION, and the finally block still disconnects.
            throw new DownloadException(DownloadException.SERVER_FILE_QUERY_EXCEPTION, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (isCancelled()) {
            return;
        }
        if (httpCode != HttpURLConnection.HTTP_OK && httpCode != HttpURLConnection.HTTP_PARTIAL) {
            throw new DownloadException(DownloadException.SERVER_FILE_QUERY_RSPCODE_EXCEPTION,
                    String.valueOf(httpCode));
        }

        if (total_size <= 0) {
            throw new DownloadException(DownloadException.SERVER_FILE_CONTENT_LENGTH_EXCEPTION);
        }

        // 支持多块且文件不小于3M时分为3块
        int block_size = 0;
        int block_num = 1;

        DownloadBlocks blocks = null;
        boolean blockValid = false;
        // A saved blocks file is reused only if it parses and its totalSize equals the server's
        // current length. Otherwise both it and the temp file are deleted, so a changed remote
        // file never resumes into old data.
        if (blocksFile.exists()) {
            String json = FileUtil2.readFileToString(blocksFile);
            if (!TextUtils.isEmpty(json)) {
                blocks = JSON.parseObject(json, DownloadBlocks.class);
                if (blocks != null && blocks.getTotalSize() > 0 && total_size == blocks.getTotalSize()) {
                    request.setBlocks(blocks);
                    blockValid = true;
                }
            }
            if (!blockValid) {
                blocksFile.delete();
                tempFile.delete();
            }
        }
        if (blockValid) {
            // The saved info says every byte arrived. A nonempty temp file is renamed to the
            // target and reported finished. An empty one is deleted with the blocks file.
            if (blocks.getDownloadSize() >= blocks.getTotalSize()) {
                if (request.isFileValid(request.getTempFilePath())) {
                    if (!tempFile.renameTo(targetFile)) {
                        throw new DownloadException(DownloadException.FILE_RENAME_FAIL, request.getTempFilePath());
                    }
                    if (isCancelled()) {
                        return;
                    }
                    Message msg = Message.obtain();
                    // 下载完成
                    msg.what = DownloadScheduler.MSG_FINISH;
                    msg.obj = request;
                    handler.sendToScheduleHandler(msg);

                    blocksFile.delete();

                    return;
                } else {
                    blocksFile.delete();
                    tempFile.delete();
                }
            }

        } else {
            // Three blocks are used only with multi-block support and at least 3 × BUFFER_SIZE =
            // 3,145,728 bytes. For example, 9,000,000 bytes gives ranges starting at 0, 3,000,000
            // and 6,000,000; smaller files get one block.
            if (request.isSupportMutilBlock() && total_size >= DownloadConstants.BUFFER_SIZE * 3) {
                block_size = total_size / 3;
                block_num = 3;
            } else {
                block_size = total_size;
            }
            blocks = new DownloadBlocks();
            blocks.setTotalSize(total_size);
            blocks.setDownloadSize(0);
            List<DownloadBlocks.Block> blockList = new ArrayList<DownloadBlocks.Block>(block_num);
            for (int i = 0; i < block_num; i++) {
                DownloadBlocks.Block block = new DownloadBlocks.Block();
                block.setId(i);
                block.setStartPos(i * block_size);
                block.setCurPos(block.getStartPos());
                // The last block ends at total_size itself and absorbs any remainder from the
                // integer division. Earlier blocks end one byte before the next start.
                if (i == block_num - 1) {
                    block.setEndPos(total_size);
                } else {
                    block.setEndPos(block.getStartPos() + block_size - 1);
                }
                blockList.add(block);
            }

            blocks.setBlocks(blockList);
            request.setBlocks(blocks);

            RandomAccessFile infile = null;
            try {
                // Sets the temp file to its full length up front; "rwd" mode makes content writes
                // synchronous.
                infile = new RandomAccessFile(tempFile, "rwd");
                infile.setLength(total_size);
                infile.close();
                // The JSON is written only when createNewFile creates the file. Any I/O or
                // serialization failure becomes FILE_CREATE_FAIL with the temp path as its
                // message.
                if (blocksFile.createNewFile()) {
                    String json = JSON.toJSONString(blocks);
                    FileUtil2.writeStringToFile(json, blocksFile);
                }
            } catch (Exception e) {
                throw new DownloadException(DownloadException.FILE_CREATE_FAIL, request.getTempFilePath(), e);
            }
        }

        // A pause that arrived during setup also stops here, and the temp and blocks files stay on
        // disk.
        if (isCancelled() || request.isPaused()) {
            return;
        }

        Message msg = Message.obtain();
        // 开始下载
        msg.what = DownloadScheduler.MSG_INIT;
        msg.obj = request;
        handler.sendToScheduleHandler(msg);

    }

    @Override
    public void run() {
        super.run();
        // This runs after execute returns and also after DownloadTask.run has passed a
        // DownloadException to onError.
        request.setDownloadInitTask(null);
    }

}
