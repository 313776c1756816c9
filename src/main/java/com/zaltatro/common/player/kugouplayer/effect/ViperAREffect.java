/*
 * Speakers live in an id-keyed table. The single-speaker calls edit it directly, and the batch
 * calls decode a byte block and replay each record through addSpeaker or setSpeakerLocation.
 * getAllSpeakersStatus writes the table as an int count followed by 24-byte records, the same
 * layout bytesToSpeakElementList reads, so the two round-trip. Methods that touch the table are
 * synchronized on the instance; the world, model, mode and volume setters are not.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native AR room effect (the device library can't be had): it keeps the world
 * gains and the list of virtual speakers the player adds, moves and removes, and exchanges them
 * in the engine's little-endian byte layout. No audio passes through it.
 */
public class ViperAREffect extends AudioEffect {

    /** A speaker to add: position, type, model and volume. */
    public static class SpeakerObject {
        public float x;
        public float y;
        public float z;
        public int type;
        public int model;
        public float volume = 1.0f;
    }

    /** A new position for the speaker with this id. */
    public static class SpeakerLocation {
        public int id;
        public float x;
        public float y;
        public float z;
    }

    /** The state of one speaker in the effect. */
    public static class SpeakElement {
        public int id;
        public float x;
        public float y;
        public float z;
        public int type;
        public float volume;
    }

    /** Moves one speaker. */
    public static class LocationCommand {
        public int id;
        public float x;
        public float y;
        public float z;
    }

    /**
     * Speakers keyed by id in insertion order, so getAllSpeakersStatus lists them in the order
     * they were added.
     */
    private final Map<Integer, SpeakElement> speakers = new LinkedHashMap<>();
    /**
     * Ids start at 1 and only increase. Neither removal nor release resets this counter, so an id
     * is never handed out twice by one object.
     */
    private int nextId = 1;
    public float worldSound;
    public float worldMeter;
    public float worldLoss;
    public int tailCorrect;
    public int processMode;
    public float overallVolume = 1.0f;
    public int phoneModel;
    public int headphoneModel;
    public int driverModel;

    /**
     * Read views for incoming blocks. ByteBuffer defaults to big-endian, so the order call is
     * needed to match what the serializers write.
     */
    private static ByteBuffer wrap(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Layout: an int count, then per speaker the floats x, y, z, the ints type and model, and the
     * float volume, 24 bytes each. Example: 2 speakers give 4 + 48 = 52 bytes. A null array gives
     * a 4-byte block holding count 0, and a null element throws NullPointerException.
     */
    public static byte[] speakerObjectsSerialize(SpeakerObject[] objects) {
        int count = objects == null ? 0 : objects.length;
        ByteBuffer buffer = ByteBuffer.allocate(4 + count * 24).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(count);
        for (int i = 0; i < count; i++) {
            SpeakerObject o = objects[i];
            buffer.putFloat(o.x).putFloat(o.y).putFloat(o.z).putInt(o.type).putInt(o.model).putFloat(o.volume);
        }
        return buffer.array();
    }

    /**
     * Layout: an int count, then per location the int id and the floats x, y, z, 16 bytes each.
     * Example: 3 locations give 4 + 48 = 52 bytes, the block batchSetSpeakerLocations reads.
     */
    public static byte[] speakerLocationsSerialize(SpeakerLocation[] locations) {
        int count = locations == null ? 0 : locations.length;
        ByteBuffer buffer = ByteBuffer.allocate(4 + count * 16).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(count);
        for (int i = 0; i < count; i++) {
            SpeakerLocation l = locations[i];
            buffer.putInt(l.id).putFloat(l.x).putFloat(l.y).putFloat(l.z);
        }
        return buffer.array();
    }

    /** Reads a status block from getAllSpeakersStatus; null or short input gives an empty list. */
    public static List<SpeakElement> bytesToSpeakElementList(byte[] bytes) {
        List<SpeakElement> list = new ArrayList<>();
        if (bytes == null || bytes.length < 4) {
            return list;
        }
        ByteBuffer buffer = wrap(bytes);
        int count = buffer.getInt();
        // Stops at the last complete 24-byte record. Example: count 3 with 50 bytes after it
        // yields 2 elements, since only 2 bytes remain after the second. A negative count yields
        // none.
        for (int i = 0; i < count && buffer.remaining() >= 24; i++) {
            SpeakElement e = new SpeakElement();
            // This field order, id first and then x, y, z, type and volume, is the status layout
            // of getAllSpeakersStatus. It is not the SpeakerObject layout, which has no id and
            // carries model.
            e.id = buffer.getInt();
            e.x = buffer.getFloat();
            e.y = buffer.getFloat();
            e.z = buffer.getFloat();
            e.type = buffer.getInt();
            e.volume = buffer.getFloat();
            list.add(e);
        }
        return list;
    }

    public synchronized void setWorld(float sound, float meter, float inMeterAndLoss, int tailCorrect) {
        worldSound = sound;
        worldMeter = meter;
        worldLoss = inMeterAndLoss;
        this.tailCorrect = tailCorrect;
    }

    /**
     * Takes the next id, stores the speaker under it and returns that id, which later move, volume
     * and remove calls need.
     */
    public synchronized int addSpeaker(float x, float y, float z, int type, int model, float volume) {
        SpeakElement e = new SpeakElement();
        e.id = nextId++;
        e.x = x;
        e.y = y;
        e.z = z;
        e.type = type;
        e.volume = volume;
        speakers.put(e.id, e);
        return e.id;
    }

    /**
     * An unknown id is ignored, and a removed id is not given out again.
     */
    public synchronized void removeSpeaker(int id) {
        speakers.remove(id);
    }

    /**
     * Unknown ids are ignored silently, so a location sent for a removed speaker has no effect.
     */
    public synchronized void setSpeakerLocation(int id, float x, float y, float z) {
        SpeakElement e = speakers.get(id);
        if (e != null) {
            e.x = x;
            e.y = y;
            e.z = z;
        }
    }

    public synchronized void setSpeakerVolume(int id, float volume) {
        SpeakElement e = speakers.get(id);
        if (e != null) {
            e.volume = volume;
        }
    }

    public void setSpeakerDefine(int phoneModel, int headphoneModel, int driverModel) {
        this.phoneModel = phoneModel;
        this.headphoneModel = headphoneModel;
        this.driverModel = driverModel;
    }

    /** Adds the serialized speakers and returns their new ids. */
    public synchronized int[] batchAddSpeaker(byte[] array) {
        // Null input, or input too short to hold the count, adds nothing and returns an empty
        // array.
        if (array == null || array.length < 4) {
            return new int[0];
        }
        ByteBuffer buffer = wrap(array);
        int count = buffer.getInt();
        List<Integer> ids = new ArrayList<>();
        // Records are taken while the count allows and 24 bytes remain. The result holds only the
        // ids actually added, so it can be shorter than count.
        for (int i = 0; i < count && buffer.remaining() >= 24; i++) {
            // Java evaluates arguments left to right, so the six reads take x, y, z, type, model
            // and volume in the order speakerObjectsSerialize writes them.
            ids.add(addSpeaker(buffer.getFloat(), buffer.getFloat(), buffer.getFloat(), buffer.getInt(), buffer.getInt(), buffer.getFloat()));
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    public synchronized void batchSetSpeakerLocations(byte[] array) {
        if (array == null || array.length < 4) {
            return;
        }
        ByteBuffer buffer = wrap(array);
        int count = buffer.getInt();
        // Reads 16-byte records; ids missing from the table are skipped by setSpeakerLocation.
        for (int i = 0; i < count && buffer.remaining() >= 16; i++) {
            setSpeakerLocation(buffer.getInt(), buffer.getFloat(), buffer.getFloat(), buffer.getFloat());
        }
    }

    /**
     * Null is ignored, and unknown ids are skipped one by one.
     */
    public synchronized void batchRemoveSpeaker(int[] ids) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            speakers.remove(id);
        }
    }

    /**
     * This method is not synchronized itself; the lock is taken inside setSpeakerLocation.
     */
    public void setLocationCommand(LocationCommand command) {
        if (command != null) {
            setSpeakerLocation(command.id, command.x, command.y, command.z);
        }
    }

    /**
     * Reads one 16-byte record (id, x, y, z) with no count prefix, unlike the batch format. Bytes
     * past the first 16 are ignored.
     */
    public synchronized void setLocationCommandFormBytes(byte[] array) {
        if (array == null || array.length < 16) {
            return;
        }
        ByteBuffer buffer = wrap(array);
        setSpeakerLocation(buffer.getInt(), buffer.getFloat(), buffer.getFloat(), buffer.getFloat());
    }

    public synchronized byte[] getAllSpeakersStatus() {
        // The buffer is sized exactly 4 + 24 per speaker, so array() returns the whole block with
        // no spare bytes. Holding the lock keeps the size and the loop consistent.
        ByteBuffer buffer = ByteBuffer.allocate(4 + speakers.size() * 24).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(speakers.size());
        for (SpeakElement e : speakers.values()) {
            buffer.putInt(e.id).putFloat(e.x).putFloat(e.y).putFloat(e.z).putInt(e.type).putFloat(e.volume);
        }
        return buffer.array();
    }

    public void setProcessMode(int mode) {
        processMode = mode;
    }

    /** The stand-in knows one speaker type per model. */
    public int[] getSupportSpeakerTypes(int model) {
        return new int[]{0};
    }

    public void setOverallVolume(float volume) {
        overallVolume = volume;
    }

    /**
     * Runs the parent's release first, then empties the table under the instance lock so no add or
     * batch call interleaves with the clear.
     */
    @Override
    public synchronized void release() {
        super.release();
        speakers.clear();
    }
}
