/*
 * Serializable bean for one video advertisement record: a nullable Long key, validity bounds held
 * as long values, status, form and position ids with their names, a title, a source material
 * address and a video path. ADSVideoDataDao fills it through the twelve-argument constructor when
 * reading rows and reads it back through the getters when binding statements, so the field set
 * mirrors the ADSVIDEO_DATA columns one for one.
 */
package com.brivitro.ztoexpresscabinet.database.entity;

import java.io.Serializable;

public class ADSVideoData implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized instances still deserialize after compatible
     * changes to the class, since Java would otherwise derive the value from the class shape.
     */
    private static final long serialVersionUID = -536871009L;

    /**
     * Boxed so it can be null; a null id is bound as NULL on insert, SQLite then picks the row id,
     * and ADSVideoDataDao writes it back here.
     */
    private Long id;
    private long effectiveTo;
    private long effectiveFrom;
    private int statusId;
    private String statusName;
    private int advertisingFormId;
    private String advertisingFormName;
    private String sourceMaterialAddress;
    private String advertisingPositionName;
    private String title;
    private int advertisingPositionId;
    private String videoPath;

    /**
     * Parameter order matches column positions 0 to 11 read by ADSVideoDataDao.readEntity;
     * reordering parameters without changing that call would silently swap same-typed values such
     * as the String fields.
     */
    public ADSVideoData(Long id, long effectiveTo, long effectiveFrom, int statusId, String statusName, int advertisingFormId, String advertisingFormName, String sourceMaterialAddress, String advertisingPositionName, String title, int advertisingPositionId, String videoPath) {
        this.id = id;
        this.effectiveTo = effectiveTo;
        this.effectiveFrom = effectiveFrom;
        this.statusId = statusId;
        this.statusName = statusName;
        this.advertisingFormId = advertisingFormId;
        this.advertisingFormName = advertisingFormName;
        this.sourceMaterialAddress = sourceMaterialAddress;
        this.advertisingPositionName = advertisingPositionName;
        this.title = title;
        this.advertisingPositionId = advertisingPositionId;
        this.videoPath = videoPath;
    }

    public ADSVideoData() {
    }

    public Long getId() {
        return id;
    }

    /**
     * Primitive overload; ADSVideoDataDao.updateKeyAfterInsert passes a long row id, which
     * resolves to this method and is autoboxed, so this path can never set null.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getAdvertisingPositionId() {
        return advertisingPositionId;
    }

    public void setAdvertisingPositionId(int advertisingPositionId) {
        this.advertisingPositionId = advertisingPositionId;
    }

    public long getEffectiveTo() {
        return effectiveTo;
    }

    public void setEffectiveTo(long effectiveTo) {
        this.effectiveTo = effectiveTo;
    }

    public long getEffectiveFrom() {
        return effectiveFrom;
    }

    public void setEffectiveFrom(long effectiveFrom) {
        this.effectiveFrom = effectiveFrom;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getAdvertisingFormId() {
        return advertisingFormId;
    }

    public void setAdvertisingFormId(int advertisingFormId) {
        this.advertisingFormId = advertisingFormId;
    }

    public String getAdvertisingFormName() {
        return advertisingFormName;
    }

    public void setAdvertisingFormName(String advertisingFormName) {
        this.advertisingFormName = advertisingFormName;
    }

    public String getSourceMaterialAddress() {
        return sourceMaterialAddress;
    }

    public void setSourceMaterialAddress(String sourceMaterialAddress) {
        this.sourceMaterialAddress = sourceMaterialAddress;
    }

    public String getAdvertisingPositionName() {
        return advertisingPositionName;
    }

    public void setAdvertisingPositionName(String advertisingPositionName) {
        this.advertisingPositionName = advertisingPositionName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Boxed overload, chosen when the argument is a Long expression such as the null-or-Long value
     * in the three-argument readEntity; only this overload can clear the id.
     */
    public void setId(Long id) {
        this.id = id;
    }
}
