/*
 * Disk-cache key built from a source key and a signature. Two keys match only when both parts are
 * equal, and both parts feed the digest.
 */
package tv.fun.com.funnet.d;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class DataCacheKey implements Key{
    private final Key sourceKey;
    private final Key signature;

    public DataCacheKey(Key sourceKey, Key signature)
    {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof DataCacheKey){
            DataCacheKey other = (DataCacheKey) o;
            return sourceKey.equals(other.sourceKey)&&signature.equals(other.signature);
        }
        return false;
    }

    Key getSourceKey(){
        return sourceKey;
    }

    @Override
    public int hashCode() {
        // This agrees with equals, since both use both parts. For part hashes 2 and 5 it gives
        // 31*2+5 = 67. Neither part may be null, or this and equals throw.
        return 31 * sourceKey.hashCode() + signature.hashCode();
    }

    @Override
    public String toString() {
        return "DataCacheKey{" +
                "sourceKey=" + sourceKey +
                ", signature=" + signature +
                '}';
    }
}
