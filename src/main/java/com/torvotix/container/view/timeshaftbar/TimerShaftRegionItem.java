/*
 * Holds one recorded span that TimerShaftBar draws from the x of its start to the x of its end;
 * the values are set once in the constructor and only read after that.
 */
package com.torvotix.container.view.timeshaftbar;

/**
 * @Description 时间轴上的一段录像
 * Start and end are epoch milliseconds; recType is the recording type the player reports.
 */

public class TimerShaftRegionItem {

    private long startTime;
    private long endTime;
    /**
     * TimerShaftBar's drawing does not read it; every region gets the same colour.
     */
    private int recType;

    public TimerShaftRegionItem(long startTime, long endTime, int recType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.recType = recType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getRecType() {
        return recType;
    }
}
