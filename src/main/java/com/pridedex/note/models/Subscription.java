package com.pridedex.note.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.pridedex.note.helpers.KVWrapper;

import java.util.Date;
import java.util.HashMap;

/**
 * A purchase as the server verified it. The server alone writes subscriptions, so a local one
 * always counts as synced.
 */
@Entity
public class Subscription implements BaseModel {
    @PrimaryKey
    @NonNull
    public String id = "";
    // The store it was bought in, such as "android".
    public String platform;
    @NonNull
    public Boolean isLifeTime = false;
    // When the paid period ends, in ms; 0 for none.
    @NonNull
    public Long expirationDate = 0L;
    public String androidOrderId;

    /**
     * True for a lifetime purchase or while the paid period lasts.
     */
    public boolean isSubscriptionValid() {
        return isLifeTime || expirationDate > new Date().getTime();
    }

    @NonNull
    @Override
    public String id() {
        return id;
    }

    @NonNull
    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        ModelMaps.put(map, "id", id);
        ModelMaps.put(map, "platform", platform);
        ModelMaps.put(map, "isLifeTime", isLifeTime);
        ModelMaps.put(map, "expirationDate", expirationDate);
        ModelMaps.put(map, "androidOrderId", androidOrderId);
        return map;
    }

    @NonNull
    public static Subscription fromMap(@NonNull KVWrapper wrapper) {
        Subscription subscription = new Subscription();
        subscription.id = ModelMaps.string(wrapper, "id", subscription.id);
        subscription.platform = wrapper.getString("platform");
        subscription.isLifeTime = ModelMaps.bool(wrapper, "isLifeTime", subscription.isLifeTime);
        subscription.expirationDate = ModelMaps.longValue(wrapper, "expirationDate", subscription.expirationDate);
        subscription.androidOrderId = wrapper.getString("androidOrderId");
        return subscription;
    }

    @Override
    public boolean isObjectSynced() {
        return true;
    }

    @Override
    public boolean isObjectDeleted() {
        return false;
    }

    @Override
    public void updateSynced(boolean isSynced) {
    }
}
