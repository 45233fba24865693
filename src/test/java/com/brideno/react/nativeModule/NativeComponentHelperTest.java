/*
 * Checks how NativeComponentHelper turns cached videos, tabs and audio items into React Native
 * maps. Before each test it fills the shared caches with video v1 (two resources, a chapter and
 * one file), main tab t1, and tab t2. Tab t1's items point to v1, to tab t2 and to an id that
 * isn't cached.
 */
package com.brideno.react.nativeModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.Tab;
import com.brideno.core.Video;
import com.brideno.refactor.download.usecase.GettingAllAudioDownloadItemUseCase.AudioTabItem;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeComponentHelperTest {

    @Before
    public void load() {
        LVATabUtilities.context = RuntimeEnvironment.getApplication();
        LVATabUtilities.appProperties.put("AppId", "app1");
        Gson gson = new Gson();
        LVATabUtilities.vidAppVideos.put("v1", gson.fromJson("{VideoId:'v1',SourceId:'s1',Title:'Intro',"
                + "Resources:[{Type:'pdf',Title:'Notes'},{Type:'zip',Title:'All'}],"
                + "Chapters:[{ChapterId:'c1',VideoId:'v1',Title:'Start'}],"
                + "Files:{en:{VideoFileId:'f1',LanguageCode:'en',URL:'http://x/v1.mp4'}}}", Video.class));
        LVATabUtilities.vidAppTabs.put("t1", gson.fromJson("{TabId:'t1',Name:'Course',IsMainTab:'1',"
                + "Properties:{Color:'red'},Items:[{ChildId:'v1',Type:'video',Position:3},{ChildId:'t2',Type:'tab'},{ChildId:'gone',Type:'video'}]}", Tab.class));
        LVATabUtilities.vidAppTabs.put("t2", gson.fromJson("{TabId:'t2',Name:'Part two'}", Tab.class));
    }

    @Test
    public void videoMapHoldsResourcesChaptersAndFiles() {
        // getVideo is given the SourceId here and returns the video under its VideoId, with AppId
        // copied from the properties.
        WritableMap map = NativeComponentHelper.getVideo("s1");
        assertEquals("v1", map.getString("VideoId"));
        assertEquals("app1", map.getString("AppId"));
        WritableArray resources = map.getArray("Resources");
        // Of the pdf and zip resources, only the pdf is kept.
        assertEquals(1, resources.size());
        assertEquals("Notes", resources.getMap(0).getString("Title"));
        assertEquals("Start", map.getArray("Chapters").getMap(0).getString("Title"));
        // Files, keyed by language in the JSON, come back as an array.
        assertEquals("http://x/v1.mp4", map.getArray("Files").getMap(0).getString("URL"));
        assertEquals("Intro", map.getMap("raw").getString("Title"));
        // The full map leaves out Properties and keeps the original fields under raw. The basic
        // map, asked for here by VideoId, does have Properties, and unknown ids give null for
        // both.
        assertFalse(map.hasKey("Properties"));
        assertNull(NativeComponentHelper.getVideo("nothing"));
        assertNull(NativeComponentHelper.getBasicDataVideo("nothing"));
        assertTrue(NativeComponentHelper.getBasicDataVideo("v1").hasKey("Properties"));
    }

    @Test
    public void tabMapsParseItemsDeepOrAsSummaries() {
        Tab tab = LVATabUtilities.vidAppTabs.get("t1");
        WritableMap deep = NativeComponentHelper.getItem(tab, true);
        WritableArray items = deep.getArray("Items");
        // Deep items keep their order. A video item takes its title from the cached video and
        // keeps its source fields under Raw, with the numeric Position turned into the string 3.
        assertEquals("Intro", items.getMap(0).getString("Title"));
        assertEquals("3", items.getMap(0).getMap("Raw").getString("Position"));
        assertEquals("Part two", items.getMap(1).getString("Title"));
        // An item whose id isn't cached is still listed, with its ChildId under Raw.
        assertEquals("gone", items.getMap(2).getMap("Raw").getString("ChildId")); // not cached
        assertEquals("1", deep.getString("IsMainTab"));
        assertEquals("red", deep.getMap("Properties").getString("Color"));

        WritableMap basic = NativeComponentHelper.getBasicDataTab(tab, true);
        // Summary items drop the video's Resources but still resolve a tab item's title.
        assertFalse(basic.getArray("Items").getMap(0).hasKey("Resources"));
        assertEquals("Part two", basic.getArray("Items").getMap(1).getString("Title"));
        // With false, the items are still listed and are read here by ChildId.
        assertEquals("v1", NativeComponentHelper.getBasicDataTab(tab, false).getArray("Items").getMap(0).getString("ChildId"));
    }

    @Test
    public void audioItemTakesItsOwnTitleAndType() {
        WritableMap map = NativeComponentHelper.getResource(new AudioTabItem("video", "v1", "http://x/a.mp3", "Audio", "r1"));
        assertEquals("v1", map.getString("VideoId"));
        // An audio item is typed audio even when its source is a video, and keeps its own title
        // instead of the video's Intro.
        assertEquals("audio", map.getString("ItemType"));
        assertEquals("Audio", map.getString("Title"));
        assertEquals("http://x/a.mp3", map.getString("MediaUrl"));
        // A tab-type item takes its Name from the cached tab, and an uncached id still yields the
        // item's own title.
        assertEquals("Course", NativeComponentHelper.getResource(new AudioTabItem("tab", "t1", "u", "A", "r2")).getString("Name"));
        assertEquals("Lost", NativeComponentHelper.getResource(new AudioTabItem("video", "gone", "u", "Lost", "r3")).getString("Title"));
    }
}
