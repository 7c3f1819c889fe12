/*
 * Stand-in for the EZVIZ open SDK's EZRecordFile (the camera cloud can't be had here): one
 * recording of a camera, from startTime to endTime (epoch milliseconds), of a recording type
 * (1 cloud, 2 the device's own storage).
 */
package com.videogo.openapi.bean;

public class EZRecordFile {

    private long startTime;
    private long endTime;
    private int recType;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getRecType() {
        return recType;
    }

    public void setRecType(int recType) {
        this.recType = recType;
    }
}
