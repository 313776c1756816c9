/*
 * Tracks download progress for one file split into byte ranges. fastjson turns it to and from the
 * blocks file through the getters and setters. DownloadInitTask compares totalSize with the
 * server's length before reusing a saved copy.
 */
package tv.fun.orange.common.downloader;

import java.util.List;

public class DownloadBlocks {
    private List<Block> blocks;
    private int totalSize;
    private int downloadSize;

    public static class Block {
        private int id;
        private int startPos;
        private int endPos;
        private int curPos;

        public synchronized int getCurPos() {
            return curPos;
        }

        public int getEndPos() {
            return endPos;
        }

        public int getId() {
            return id;
        }

        public int getStartPos() {
            return startPos;
        }

        public synchronized void setCurPos(int pos) {
            curPos = pos;
        }

        public void setEndPos(int pos) {
            endPos = pos;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStartPos(int pos) {
            startPos = pos;
        }

        /**
         * With endPos 100 and END_TOLERANCE 10, positions 100 through 109 are in range and 111 and
         * above are past it, while 110 is neither.
         */
        public boolean isInEndRange(int pos) {
            return pos >= endPos && pos < endPos + DownloadConstants.END_TOLERANCE;
        }

        public boolean isPastEndRange(int pos) {
            return pos > endPos + DownloadConstants.END_TOLERANCE;
        }
    }

    /**
     * Sums the bytes advanced in each block from its start position and ignores downloadSize. For
     * example, blocks starting at 0 and 3000 with curPos 500 and 3200 give 700.
     */
    public int computeCompletedSize() {
        int completedSize = 0;
        for (Block block : blocks) {
            completedSize += block.curPos - block.startPos;
        }
        return completedSize;
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setBlocks(List<Block> blocks) {
        this.blocks = blocks;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
