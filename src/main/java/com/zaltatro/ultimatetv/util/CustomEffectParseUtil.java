/*
 * Converts between Java numbers and little-endian byte arrays, and uses these conversions to load
 * and save a CustomEffectParams as a fixed 814-byte binary file. readFromVPF checks the path and
 * the file size, then hands a FileInputStream to readFromInputStream. readFromInputStream compares
 * two leading constants from CustomEffectParams and then copies each field, in a fixed order, into
 * the object it is given. writeToVPF writes the same constants and fields in the same order, so
 * any field added, removed or resized must be changed in both methods together. Most failures come
 * back as negative int codes rather than exceptions.
 */
package com.zaltatro.ultimatetv.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zaltatro.ultimatetv.entity.CustomEffectParams;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

/**
 * Holds no state; every converter sets little-endian order explicitly instead of ByteBuffer's
 * big-endian default, so the reader and the writer agree byte for byte.
 */
public class CustomEffectParseUtil {

    /**
     * Reads only the first four bytes as a little-endian IEEE float and ignores any beyond them;
     * for example 00 00 80 3F gives 1.0f. Null or shorter input returns 0f, which a caller cannot
     * tell apart from a stored zero.
     */
    public static float byteArrayToFloat(byte[] bytes) {
        if (null == bytes || bytes.length < 4) {
            return 0f;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer.getFloat();
    }

    /**
     * Drops trailing bytes that do not fill a whole float, so 10 bytes give 2 floats and the
     * 72-byte equalizer block gives 18. Returns null, not an empty array, for null input or fewer
     * than 4 bytes.
     */
    public static float[] byteArrayToFloatArray(byte[] bytes) {
        if (null == bytes || bytes.length < 4) {
            return null;
        }
        // Rounds the length down to a multiple of four; the FloatBuffer view then covers exactly
        // len bytes, so its remaining count equals floats.length and get fills the array
        // completely.
        int len = bytes.length - bytes.length % 4;
        float[] floats = new float[len/4];
        FloatBuffer buffer = ByteBuffer.wrap(bytes, 0, len)
                .order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer();
        buffer.get(floats);
        return floats;
    }

    /**
     * Same rules as byteArrayToFloat but for a signed int: 01 00 00 00 gives 1 and FF FF FF FF
     * gives -1. Null or short input returns 0.
     */
    public static int byteArrayToInt(byte[] bytes) {
        if (null == bytes || bytes.length < 4) {
            return 0;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer.getInt();
    }

    /**
     * Same rounding as byteArrayToFloatArray, but for 16-bit values: 5 bytes give 2 shorts, and
     * the 520-byte convolver block gives 260. Null input or a single byte returns null.
     */
    public static short[] byteArrayToShortArray(byte[] bytes) {
        if (null == bytes || bytes.length < 2) {
            return null;
        }
        int len = bytes.length - bytes.length % 2;
        short[] shorts = new short[len/2];
        ShortBuffer shortBuffer = ByteBuffer.wrap(bytes, 0, len)
                .order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        shortBuffer.get(shorts);
        return shorts;
    }

    /**
     * Inverse of byteArrayToFloatArray; the output is always four times the input length, so 18
     * bands become 72 bytes. A null array throws NullPointerException.
     */
    public static byte[] floatArrayToByteArray(float[] fArr) {
        ByteBuffer buffer = ByteBuffer.allocate(fArr.length * 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (float value : fArr) {
            buffer.putFloat(value);
        }
        // allocate gives a heap buffer whose backing array has exactly the capacity requested, so
        // array returns every written byte without trimming.
        return buffer.array();
    }

    /**
     * Produces the four bytes that byteArrayToFloat decodes back to the same value.
     */
    public static byte[] floatToByteArray(float fValue) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putFloat(fValue);
        return buffer.array();
    }

    /**
     * Inverse of byteArrayToInt: 1 becomes 01 00 00 00.
     */
    public static byte[] intToByteArray(int nValue) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(nValue);
        return buffer.array();
    }

    /**
     * Keeps only the low 32 bits of the long, which in little-endian order are the first four of
     * the eight bytes written. So 4294967295 becomes FF FF FF FF, 4294967296 wraps to 00 00 00 00,
     * and -1 also gives FF FF FF FF.
     */
    public static byte[] longToUint32ByteArray(long uiValue) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(uiValue);
        return Arrays.copyOfRange(buffer.array(), 0, 4);
    }

    /**
     * Fills effectInfo from the stream and returns a code. 0 means success; -1 a null stream; -2 a
     * reported size other than 814; -3 a header mismatch; -4 an enable-constant mismatch; -5
     * FileNotFoundException; -6 IOException. A failure inside available(), or any other Throwable
     * (such as the NullPointerException from a null effectInfo), also ends with 0, so 0 alone does
     * not prove the object was filled.
     */
    public static int readFromInputStream(InputStream inputStream, CustomEffectParams effectInfo) {
        if (null == inputStream) {
            return -1;
        }
        int len = -1;
        try {
            // The size check below depends on available() returning the whole remaining length of
            // the stream, not just the part readable without blocking.
            len = inputStream.available();
        } catch (Throwable t) {
            // size unknown, nothing parsed
            return 0;
        }
        // The reads after the two constants consume 796 bytes (51 four-byte values plus the
        // 520-byte and 72-byte blocks). An 814-byte stream read to its end therefore leaves 18
        // bytes for headerMagic and configEnabled together. The stream is not closed on this
        // return or on the ones above it.
        if (len != 814) {
            return -2;
        }
        int result = 0;
        DataInputStream dataInputStream = null;
        try {
            // Once the stream is wrapped here, the finally block closes dataInputStream and with
            // it the caller's stream. From this point the stream is consumed and closed whatever
            // the result.
            dataInputStream = new DataInputStream(inputStream);
            byte[] header = new byte[CustomEffectParams.headerMagic.length];
            // readFullymm blocks until the buffer is full or throws EOFException, which is an
            // IOException and so turns into -6.
            dataInputStream.readFully(header);
            if (Arrays.equals(CustomEffectParams.headerMagic, header)) {
                byte[] enableArray = new byte[CustomEffectParams.configEnabled.length];
                dataInputStream.readFully(enableArray);
                // A mismatch here returns -4 before any field of effectInfo has been written.
                if (Arrays.equals(enableArray, CustomEffectParams.configEnabled)) {
                    //file start parse save custom effect
                    byte[] mPreVolume = new byte[4];
                    // From here every field is read in exactly the order writeToVPF writes it;
                    // inserting, removing or resizing a read without the matching write shifts
                    // every later field. An EOF partway through leaves the earlier fields of
                    // effectInfo already overwritten.
                    dataInputStream.readFully(mPreVolume);
                    effectInfo.m_rPreVolume = byteArrayToFloat(mPreVolume);

                    byte[] mConvolverEnabled = new byte[4];
                    dataInputStream.readFully(mConvolverEnabled);
                    effectInfo.m_bConvolverEnabled = byteArrayToInt(mConvolverEnabled);

                    byte[] mConvolverIRGain = new byte[4];
                    dataInputStream.readFully(mConvolverIRGain);
                    effectInfo.m_rConvolverIRGain = byteArrayToFloat(mConvolverIRGain);

                    byte[] mConvolverIR = new byte[520];
                    dataInputStream.readFully(mConvolverIR);
                    // Decodes to 260 shorts; writeToVPF must write an array of this length back
                    // for the file to stay at 814 bytes.
                    effectInfo.m_szConvolverIR = byteArrayToShortArray(mConvolverIR);

                    byte[] mViPERBassEnabled = new byte[4];
                    dataInputStream.readFully(mViPERBassEnabled);
                    effectInfo.m_bViPERBassEnabled = byteArrayToInt(mViPERBassEnabled);

                    byte[] mViPERBassMode = new byte[4];
                    dataInputStream.readFully(mViPERBassMode);
                    effectInfo.m_nViPERBassMode = byteArrayToInt(mViPERBassMode);

                    byte[] mViPERBassSpkSize = new byte[4];
                    dataInputStream.readFully(mViPERBassSpkSize);
                    effectInfo.m_nViPERBassSpkSize = byteArrayToInt(mViPERBassSpkSize);

                    byte[] mViPERBassFactor = new byte[4];
                    dataInputStream.readFully(mViPERBassFactor);
                    effectInfo.m_rViPERBassFactor = byteArrayToFloat(mViPERBassFactor);

                    byte[] mViPERClarityEnabled = new byte[4];
                    dataInputStream.readFully(mViPERClarityEnabled);
                    effectInfo.m_bViPERClarityEnabled = byteArrayToInt(mViPERClarityEnabled);

                    byte[] mViPERClarityMode = new byte[4];
                    dataInputStream.readFully(mViPERClarityMode);
                    effectInfo.m_nViPERClarityMode = byteArrayToInt(mViPERClarityMode);

                    byte[] mViPERClarityFactor = new byte[4];
                    dataInputStream.readFully(mViPERClarityFactor);
                    effectInfo.m_rViPERClarityFactor = byteArrayToFloat(mViPERClarityFactor);

                    byte[] mSurroundEnabled = new byte[4];
                    dataInputStream.readFully(mSurroundEnabled);
                    effectInfo.m_b3DSurroundEnabled = byteArrayToInt(mSurroundEnabled);

                    byte[] mVHESurroundEnabled = new byte[4];
                    dataInputStream.readFully(mVHESurroundEnabled);
                    effectInfo.m_bVHESurroundEnabled = byteArrayToInt(mVHESurroundEnabled);

                    byte[] mSurroundStereo = new byte[4];
                    dataInputStream.readFully(mSurroundStereo);
                    effectInfo.m_r3DSurroundStereo = byteArrayToFloat(mSurroundStereo);

                    byte[] mSurroundImage = new byte[4];
                    dataInputStream.readFully(mSurroundImage);
                    effectInfo.m_r3DSurroundImage = byteArrayToFloat(mSurroundImage);

                    byte[] mVHELevel = new byte[4];
                    dataInputStream.readFully(mVHELevel);
                    effectInfo.m_nVHELevel = byteArrayToInt(mVHELevel);

                    byte[] mReverbEnabled = new byte[4];
                    dataInputStream.readFully(mReverbEnabled);
                    effectInfo.m_bReverbEnabled = byteArrayToInt(mReverbEnabled);

                    byte[] mReverbSize = new byte[4];
                    dataInputStream.readFully(mReverbSize);
                    effectInfo.m_rReverbSize = byteArrayToFloat(mReverbSize);

                    byte[] mReverbPredelay = new byte[4];
                    dataInputStream.readFully(mReverbPredelay);
                    effectInfo.m_rReverbPredelay = byteArrayToFloat(mReverbPredelay);

                    byte[] mReverbDamping = new byte[4];
                    dataInputStream.readFully(mReverbDamping);
                    effectInfo.m_rReverbDamping = byteArrayToFloat(mReverbDamping);

                    byte[] mReverbDensity = new byte[4];
                    dataInputStream.readFully(mReverbDensity);
                    effectInfo.m_rReverbDensity = byteArrayToFloat(mReverbDensity);

                    byte[] mReverbBandwidth = new byte[4];
                    dataInputStream.readFully(mReverbBandwidth);
                    effectInfo.m_rReverbBandwidth = byteArrayToFloat(mReverbBandwidth);

                    byte[] mReverbDecay = new byte[4];
                    dataInputStream.readFully(mReverbDecay);
                    effectInfo.m_rReverbDecay = byteArrayToFloat(mReverbDecay);

                    byte[] mReverbEarlyMix = new byte[4];
                    dataInputStream.readFully(mReverbEarlyMix);
                    effectInfo.m_rReverbEarlyMix = byteArrayToFloat(mReverbEarlyMix);

                    byte[] mReverbMix = new byte[4];
                    dataInputStream.readFully(mReverbMix);
                    effectInfo.m_rReverbMix = byteArrayToFloat(mReverbMix);

                    byte[] mReverbGain = new byte[4];
                    dataInputStream.readFully(mReverbGain);
                    effectInfo.m_rReverbGain = byteArrayToFloat(mReverbGain);

                    byte[] mEqualizerEnabled = new byte[4];
                    dataInputStream.readFully(mEqualizerEnabled);
                    effectInfo.m_bEqualizerEnabled = byteArrayToInt(mEqualizerEnabled);

                    byte[] mEqualizerBands10 = new byte[72];
                    dataInputStream.readFully(mEqualizerBands10);
                    // 72 bytes decode to a new array of 18 floats, which replaces whatever array
                    // effectInfo held before.
                    effectInfo.m_rpEqualizerBands = byteArrayToFloatArray(mEqualizerBands10);

                    byte[] mCompressorEnabled = new byte[4];
                    dataInputStream.readFully(mCompressorEnabled);
                    effectInfo.m_bCompressorEnabled = byteArrayToInt(mCompressorEnabled);

                    byte[] mCompressorAutoKnee = new byte[4];
                    dataInputStream.readFully(mCompressorAutoKnee);
                    effectInfo.m_bCompAutoKnee = byteArrayToInt(mCompressorAutoKnee);

                    byte[] mCompressorAutoGain = new byte[4];
                    dataInputStream.readFully(mCompressorAutoGain);
                    effectInfo.m_bCompAutoGain = byteArrayToInt(mCompressorAutoGain);

                    byte[] mCompressorAutoAttack = new byte[4];
                    dataInputStream.readFully(mCompressorAutoAttack);
                    effectInfo.m_bCompAutoAttack = byteArrayToInt(mCompressorAutoAttack);

                    byte[] mCompressorAutoRelease = new byte[4];
                    dataInputStream.readFully(mCompressorAutoRelease);
                    effectInfo.m_bCompAutoRelease = byteArrayToInt(mCompressorAutoRelease);

                    byte[] mCompressorAutoMetaNoClipping = new byte[4];
                    dataInputStream.readFully(mCompressorAutoMetaNoClipping);
                    effectInfo.m_bCompAutoMetaNoClipping = byteArrayToInt(mCompressorAutoMetaNoClipping);

                    byte[] mCompressorThreshold = new byte[4];
                    dataInputStream.readFully(mCompressorThreshold);
                    effectInfo.m_rCompThreshold = byteArrayToFloat(mCompressorThreshold);

                    byte[] mCompressorRatio = new byte[4];
                    dataInputStream.readFully(mCompressorRatio);
                    effectInfo.m_rCompRatio = byteArrayToFloat(mCompressorRatio);

                    byte[] mCompressorKneeWidth = new byte[4];
                    dataInputStream.readFully(mCompressorKneeWidth);
                    effectInfo.m_rCompKneeWidth = byteArrayToFloat(mCompressorKneeWidth);

                    byte[] mCompressorGain = new byte[4];
                    dataInputStream.readFully(mCompressorGain);
                    effectInfo.m_rCompGain = byteArrayToFloat(mCompressorGain);

                    byte[] mCompressorAttack = new byte[4];
                    dataInputStream.readFully(mCompressorAttack);
                    effectInfo.m_rCompAttack = byteArrayToFloat(mCompressorAttack);

                    byte[] mCompressorRelease = new byte[4];
                    dataInputStream.readFully(mCompressorRelease);
                    effectInfo.m_rCompRelease = byteArrayToFloat(mCompressorRelease);

                    byte[] mCompressorMetaKneeMult = new byte[4];
                    dataInputStream.readFully(mCompressorMetaKneeMult);
                    effectInfo.m_rCompMetaKneeMult = byteArrayToFloat(mCompressorMetaKneeMult);

                    byte[] mCompressorMetaMaxAttack = new byte[4];
                    dataInputStream.readFully(mCompressorMetaMaxAttack);
                    effectInfo.m_rCompMetaMaxAttack = byteArrayToFloat(mCompressorMetaMaxAttack);

                    byte[] mCompressorMetaMaxRelease = new byte[4];
                    dataInputStream.readFully(mCompressorMetaMaxRelease);
                    effectInfo.m_rCompMetaMaxRelease = byteArrayToFloat(mCompressorMetaMaxRelease);

                    byte[] mCompressorMetaCrest = new byte[4];
                    dataInputStream.readFully(mCompressorMetaCrest);
                    effectInfo.m_rCompMetaCrest = byteArrayToFloat(mCompressorMetaCrest);

                    byte[] mCompressorMetaAdapt = new byte[4];
                    dataInputStream.readFully(mCompressorMetaAdapt);
                    effectInfo.m_rCompMetaAdapt = byteArrayToFloat(mCompressorMetaAdapt);

                    byte[] mAGCEnabled = new byte[4];
                    dataInputStream.readFully(mAGCEnabled);
                    effectInfo.m_bAGCEnabled = byteArrayToInt(mAGCEnabled);

                    byte[] mAGCRatio = new byte[4];
                    dataInputStream.readFully(mAGCRatio);
                    effectInfo.m_rAGCRatio = byteArrayToFloat(mAGCRatio);

                    byte[] mAGCVolume = new byte[4];
                    dataInputStream.readFully(mAGCVolume);
                    effectInfo.m_rAGCVolume = byteArrayToFloat(mAGCVolume);

                    byte[] mAGCMaxGain = new byte[4];
                    dataInputStream.readFully(mAGCMaxGain);
                    effectInfo.m_rAGCMaxGain = byteArrayToFloat(mAGCMaxGain);

                    byte[] mCureEnabled = new byte[4];
                    dataInputStream.readFully(mCureEnabled);
                    effectInfo.m_bCureEnabled = byteArrayToInt(mCureEnabled);

                    byte[] mCureLevel = new byte[4];
                    dataInputStream.readFully(mCureLevel);
                    // Read as an unsigned 32-bit value into a long, so the bytes FF FF FF FF give
                    // 4294967295 rather than -1.
                    effectInfo.m_uiCureLevel = uint32ByteArrayToLong(mCureLevel);

                    byte[] mTubeEnabled = new byte[4];
                    dataInputStream.readFully(mTubeEnabled);
                    effectInfo.m_bTubeEnabled =byteArrayToInt(mTubeEnabled);

                    byte[] mPostVolume = new byte[4];
                    dataInputStream.readFully(mPostVolume);
                    effectInfo.m_rPostVolume = byteArrayToFloat(mPostVolume);
                } else {
                    result = -4;
                }
            } else {
                result = -3;
            }
        } catch (FileNotFoundException e) {
            result = -5;
            e.printStackTrace();
        } catch (IOException e) {
            result = -6;
            e.printStackTrace();
        } catch (Throwable t) {
            // ignored.
        } finally {
            // Closing also closes the wrapped inputStream; a failure here is only printed and does
            // not change the returned code.
            if (null != dataInputStream) {
                try {
                    dataInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Checks the path and the on-disk size before opening the file, then leaves the parse and its
     * return codes to readFromInputStream. Returns -1 for a null or empty path and -2 for a size
     * other than 814 bytes.
     */
    public static int readFromVPF(String path, CustomEffectParams effectInfo) {
        int result = 0;
        try {
            if (TextUtils.isEmpty(path)) {
                result = -1;
                return result;
            }
            File file = new File(path);
            // File.length() returns 0 for a file that does not exist, so a missing path returns -2
            // here and never reaches the -5 branch.
            if (file.length() != 814) {
                result = -2;
                return result;
            }
            // The stream is handed over; readFromInputStream closes it once it reaches its parsing
            // step.
            InputStream inputStream = new FileInputStream(path);
            result = readFromInputStream(inputStream, effectInfo);
        } catch (FileNotFoundException e) {
            // -5 here covers a file that exists with the right length but cannot be opened for
            // reading, for example for lack of permission. Any other Throwable keeps result at 0.
            result = -5;
            e.printStackTrace();
        } catch (Throwable t) {
            // ignored.
        }
        return result;
    }

    /**
     * Inverse of byteArrayToShortArray, two bytes per value; writeToVPF relies on it emitting 520
     * bytes for a 260-element convolver array. Null input throws NullPointerException.
     */
    public static byte[] shortArrayToByteArray(short[] pArr) {
        ByteBuffer buffer = ByteBuffer.allocate(pArr.length * 2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (short value : pArr) {
            buffer.putShort(value);
        }
        return buffer.array();
    }

    /**
     * Zero-extends four little-endian bytes into a long: they fill the low half of an eight-byte
     * buffer whose high half stays zero, so the result lies between 0 and 4294967295. Bytes beyond
     * the fourth are ignored; null or shorter input returns 0.
     */
    public static long uint32ByteArrayToLong(byte[] bytes) {
        long value = 0L;
        if (null == bytes || bytes.length < 4) {
            return value;
        }
        byte[] array = new byte[8];
        Arrays.fill(array, (byte) 0);
        System.arraycopy(bytes, 0, array, 0, 4);
        ByteBuffer wrappedMessage = ByteBuffer.wrap(array);
        wrappedMessage.order(ByteOrder.LITTLE_ENDIAN);
        value = wrappedMessage.getLong();
        return value;
    }

    /**
     * Writes headerMagic, configEnabled and then every field of effectInfo in the order
     * readFromInputStream reads them. Returns 0 on success, -1 for an empty path, -2 when the file
     * cannot be opened for writing, or -3 on a write error. Array lengths are not checked, so the
     * file reads back only when m_szConvolverIR holds 260 shorts and m_rpEqualizerBands holds 18
     * floats. A null array throws NullPointerException out of the method after the finally block
     * closes the stream.
     */
    public static int writeToVPF(String path, @NonNull CustomEffectParams effectInfo) {
        int result = 0;
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        DataOutputStream outputStream = null;
        try {
            // FileOutputStream creates or truncates the file, so a failure partway through leaves
            // a shorter file, which readFromVPF then rejects with -2.
            outputStream = new DataOutputStream(new FileOutputStream(path));
            outputStream.write(CustomEffectParams.headerMagic);
            outputStream.write(CustomEffectParams.configEnabled);
            outputStream.write(floatToByteArray(effectInfo.m_rPreVolume));
            outputStream.write(intToByteArray(effectInfo.m_bConvolverEnabled));
            outputStream.write(floatToByteArray(effectInfo.m_rConvolverIRGain));
            outputStream.write(shortArrayToByteArray(effectInfo.m_szConvolverIR));
            outputStream.write(intToByteArray(effectInfo.m_bViPERBassEnabled));
            outputStream.write(intToByteArray(effectInfo.m_nViPERBassMode));
            outputStream.write(intToByteArray(effectInfo.m_nViPERBassSpkSize));
            outputStream.write(floatToByteArray(effectInfo.m_rViPERBassFactor));
            outputStream.write(intToByteArray(effectInfo.m_bViPERClarityEnabled));
            outputStream.write(intToByteArray(effectInfo.m_nViPERClarityMode));
            outputStream.write(floatToByteArray(effectInfo.m_rViPERClarityFactor));
            outputStream.write(intToByteArray(effectInfo.m_b3DSurroundEnabled));
            outputStream.write(intToByteArray(effectInfo.m_bVHESurroundEnabled));
            outputStream.write(floatToByteArray(effectInfo.m_r3DSurroundStereo));
            outputStream.write(floatToByteArray(effectInfo.m_r3DSurroundImage));
            outputStream.write(intToByteArray(effectInfo.m_nVHELevel));
            outputStream.write(intToByteArray(effectInfo.m_bReverbEnabled));
            outputStream.write(floatToByteArray(effectInfo.m_rReverbSize));
            outputStream.write(floatToByteArray(effectInfo.m_rReverbPredelay));
            outputStream.write(floatToByteArray(effectInfo.m_rReverbDamping));
            outputStream.write(floatToByteArray(effectInfo.m_rReverbDensity));
            outputStream.write(floatToByteArray(effectInfo.m_rReverbBandwidth));
            outputStream.write(floatToByteArray(effectInfo.m_rReverbDecay));
            outputStream.write(floatToByteArray(effectInfo.m_rReverbEarlyMix));
            outputStream.write(floatToByteArray(effectInfo.m_rReverbMix));
            outputStream.write(floatToByteArray(effectInfo.m_rReverbGain));
            outputStream.write(intToByteArray(effectInfo.m_bEqualizerEnabled));
            outputStream.write(floatArrayToByteArray(effectInfo.m_rpEqualizerBands));
            outputStream.write(intToByteArray(effectInfo.m_bCompressorEnabled));
            outputStream.write(intToByteArray(effectInfo.m_bCompAutoKnee));
            outputStream.write(intToByteArray(effectInfo.m_bCompAutoGain));
            outputStream.write(intToByteArray(effectInfo.m_bCompAutoAttack));
            outputStream.write(intToByteArray(effectInfo.m_bCompAutoRelease));
            outputStream.write(intToByteArray(effectInfo.m_bCompAutoMetaNoClipping));
            outputStream.write(floatToByteArray(effectInfo.m_rCompThreshold));
            outputStream.write(floatToByteArray(effectInfo.m_rCompRatio));
            outputStream.write(floatToByteArray(effectInfo.m_rCompKneeWidth));
            outputStream.write(floatToByteArray(effectInfo.m_rCompGain));
            outputStream.write(floatToByteArray(effectInfo.m_rCompAttack));
            outputStream.write(floatToByteArray(effectInfo.m_rCompRelease));
            outputStream.write(floatToByteArray(effectInfo.m_rCompMetaKneeMult));
            outputStream.write(floatToByteArray(effectInfo.m_rCompMetaMaxAttack));
            outputStream.write(floatToByteArray(effectInfo.m_rCompMetaMaxRelease));
            outputStream.write(floatToByteArray(effectInfo.m_rCompMetaCrest));
            outputStream.write(floatToByteArray(effectInfo.m_rCompMetaAdapt));
            outputStream.write(intToByteArray(effectInfo.m_bAGCEnabled));
            outputStream.write(floatToByteArray(effectInfo.m_rAGCRatio));
            outputStream.write(floatToByteArray(effectInfo.m_rAGCVolume));
            outputStream.write(floatToByteArray(effectInfo.m_rAGCMaxGain));
            outputStream.write(intToByteArray(effectInfo.m_bCureEnabled));
            // Only the low four bytes of the long are written, so values above 4294967295 lose
            // their upper bits and read back smaller.
            outputStream.write(CustomEffectParseUtil.longToUint32ByteArray(effectInfo.m_uiCureLevel));//处理int
            outputStream.write(intToByteArray(effectInfo.m_bTubeEnabled));
            outputStream.write(floatToByteArray(effectInfo.m_rPostVolume));
        } catch (FileNotFoundException e) {
            result = -2;
            e.printStackTrace();
        } catch (IOException e) {
            result = -3;
            e.printStackTrace();
        } finally {
            // Close runs on every path. Its own failure is only printed, so result can still be 0
            // when closing the file failed.
            try {
                if (null != outputStream) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
