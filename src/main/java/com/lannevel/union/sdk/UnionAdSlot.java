package com.lannevel.union.sdk;

/**
 * One ad placement. The loaders copy the chosen SDK's unit (and the waterfall entry's values) into
 * it before each platform load.
 */
public final class UnionAdSlot {

    private Long slotId;
    private int adCount;
    private String appId;
    private String unitId;
    /** 1 asks for the type-one feed (GDT) and the draw feed (TT draw). */
    private int slotType;
    /** The draw-video layout variant; see UnionDrawVideoAdImpl. */
    private int scene;
    private String wf_sort;
    private String wf_switch;
    /** How long a loaded ad stays valid, in ms. */
    private long valid_time;
    private String cpm;

    public UnionAdSlot(Long slotId) {
        this.slotId = slotId;
    }

    public Long getSlotId() {
        return slotId;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }
}
