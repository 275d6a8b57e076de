/*
 * Parses a ConfigBean with nested ad parts from lenient, single-quoted JSON using Gson, then
 * writes it through Java serialization and reads it back. writeObject throws if any nested bean it
 * reaches is not Serializable, and the asserts check that the nested values survive the round
 * trip.
 */
package com.zallatro.walk.start.model.bean;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import static org.junit.Assert.assertEquals;

public class ConfigBeanTest {

    @Test
    public void aConfigWithItsAdPartsSerializes() throws Exception {
        ConfigBean config = new Gson().fromJson("{examine_agent:'0',ad_type:{open_screen:1,inster_ad:{ad_id:'a1'}},"
                + "ad_position:{open_screen:1},android_gdt_id:{appid:'g1'}}", ConfigBean.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(config);
        ConfigBean copy = (ConfigBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("a1", copy.getAd_type().getInster_ad().getAd_id());
        assertEquals("g1", copy.getAndroid_gdt_id().getAppid());
    }
}
