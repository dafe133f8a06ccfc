/*
 * Pins ZimAlbumBean equality to its URL argument: beans that differ in every other constructor
 * argument are equal, while a different URL, or a bare String holding the same URL, is not.
 */
package com.briralix.date.model.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class ZimAlbumBeanTest {

    @Test
    public void photosAreTheSameWhenTheirUrlsAre() {
        List<ZimAlbumBean> album = new ArrayList<>();
        album.add(new ZimAlbumBean(1, 10001, "http://cn.server.example/img/a.png", "false", "2026-12-01"));
        ZimAlbumBean again = new ZimAlbumBean(2, 10002, "http://cn.server.example/img/a.png", "true", "2026-12-02");
        assertEquals(0, album.indexOf(again));
        // A set of size one means hashCode also follows the URL, as equals does.
        assertEquals(1, new HashSet<>(Arrays.asList(album.get(0), again)).size());
        assertFalse(album.get(0).equals(new ZimAlbumBean(1, 10001, "http://cn.server.example/img/b.png", "false", "2026-12-01")));
        assertFalse(album.get(0).equals("http://cn.server.example/img/a.png"));
    }
}
