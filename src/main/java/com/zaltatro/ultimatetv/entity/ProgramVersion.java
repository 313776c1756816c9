/*
 * Pairs a program id with a version number, both filled by Gson from JSON.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class ProgramVersion {

    @SerializedName("program_id")
    public String programId;
    /**
     * No annotation, so Gson reads the key version; an absent key leaves 0, which can't be told
     * apart from a sent 0.
     */
    public int version;

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "ProgramVersion{programId='" + programId + '\'' +
                ", version=" + version +
                '}';
    }
}
