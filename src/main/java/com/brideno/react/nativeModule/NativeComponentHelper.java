/*
 * Turns cached content models (tabs, videos, tab items, resources, chapters, files and audio
 * download items) into React Native bridge maps and arrays with fixed key names. Videos and tabs
 * are looked up by id in the static LVATabUtilities.vidAppVideos and vidAppTabs caches, and a
 * video id that misses is retried as a source id. Small builders (getDataVideo, getDataTab,
 * getDataTabItem) supply the shared fields, and the public methods layer resources, chapters,
 * files, properties and child items on top. Where a copy is nested under "raw", "Raw" or
 * "rawData", the builder is simply called a second time to make a separate map.
 */
package com.brideno.react.nativeModule;

import android.text.TextUtils;

import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.brideno.core.Chapter;
import com.brideno.core.File;
import com.brideno.core.IItem;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.Resource;
import com.brideno.core.Tab;
import com.brideno.core.TabItem;
import com.brideno.core.Utilities;
import com.brideno.core.Video;
import com.brideno.helper.CheckoutApp;
import com.brideno.helper.DataProvider;
import com.brideno.refactor.download.usecase.GettingAllAudioDownloadItemUseCase;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class NativeComponentHelper {
  /**
   * Each key becomes an array of its strings in list order; a key whose list is null or empty
   * still appears with an empty array, and a null input map gives an empty map.
   */
  public static WritableMap parseRNData(Map<String, List<String>> customVariable) {
    WritableMap rnCustomVariable = new WritableNativeMap();
    if (customVariable != null) {
      for (String k : customVariable.keySet()) {
        WritableArray data = new WritableNativeArray();
        List<String> values = customVariable.get(k);
        if (values != null && !values.isEmpty()) {
          for (String s : values) {
            data.pushString(s);
          }
        }
        rnCustomVariable.putArray(k, data);
      }
    }
    return rnCustomVariable;
  }

  /**
   * Returns null when the id matches no cached video, either directly or as a source id. Unlike
   * getRawVideoType, "Properties" is always added here, even when the live stream date is empty.
   */
  public static WritableMap getBasicDataVideo(final String videoId) {
    Video video = getVideoFrom(videoId);
    if (video == null) {
      return null;
    }
    WritableMap basicVideo = getDataVideo(video);
    // getDataVideo only returns null for a null video, which was already rejected above, so this
    // branch is always taken here.
    if (basicVideo != null) {
      WritableMap properties = new WritableNativeMap();
      properties.putString("LiveEventStartDate", video.getDateTimeLiveStream());
      basicVideo.putMap("Properties", properties);
    }
    return basicVideo;
  }

  /**
   * Gives only the flat video fields, with no Resources, Chapters, Files or raw copy, and returns
   * null for a null video.
   */
  public static WritableMap getBasicDataVideo(Video video) {
    return getDataVideo(video);
  }

  /**
   * A null tab gives an empty map. Without needParseObject each item is its plain tab-item data;
   * with it each item is replaced by the child video's or child tab's own fields, without
   * resources or nested items.
   */
  public static WritableMap getBasicDataTab(Tab tab, boolean needParseObject) {
    if (tab == null) {
      return new WritableNativeMap();
    }
    WritableMap data = getDataTab(tab);

    WritableArray dataTabItems = new WritableNativeArray();
    List<TabItem> items = tab.getRNItemList();
    int count = (items != null) ? items.size() : 0;
    if (count > 0) {
      for (TabItem item : items) {
        WritableMap dataTabItem = getDataTabItem(item);
        if (!needParseObject) {
          dataTabItems.pushMap(dataTabItem);
        } else {
          WritableMap obj = null;
          if (item.getType().equals("video")) {
            obj = getDataVideo(getVideoFrom(item.getChildId()));
          } else {
            // A child id missing from vidAppTabs still pushes a map, because getDataTab returns an
            // empty map for null.
            obj = getDataTab(LVATabUtilities.vidAppTabs.get(item.getChildId()));
          }
          dataTabItems.pushMap(obj);
        }
      }
    }
    data.putArray("Items", dataTabItems);
    WritableMap properties = new WritableNativeMap();
    // CanFavourite is written before the tab's own properties, so a tab property with the same key
    // replaces the boolean with its string value.
    properties.putBoolean("CanFavourite", tab.canFavorite());
    Map<String, String> map = tab.getProperties();
    if (map != null && !map.isEmpty()) {
      for (String k : map.keySet()) {
        properties.putString(k, map.get(k));
      }
    }
    data.putMap("Properties", properties);
    return data;
  }

  /**
   * Full video map including Resources, Chapters, Files and a second copy under "raw".
   */
  public static WritableMap getVideo(Video video) {
    return getVideoType(video);
  }

  /**
   * Returns null when the id matches no cached video, whereas the Video overload returns a map
   * even for null.
   */
  public static WritableMap getVideo(String videoId) {
    return getVideoType(videoId);
  }

  /**
   * Builds the item-level video fields from the TabItem twice, nesting the second copy under
   * "raw".
   */
  public static WritableMap getVideo(TabItem tabItem) {
    WritableMap result = getDataVideo(tabItem);
    WritableMap raw = getDataVideo(tabItem);
    result.putMap("raw", raw);
    return result;
  }

  /**
   * Tries the id as a video id first; on a miss it converts the id as a source id and looks that
   * up, so either kind of id resolves to the same cached video.
   */
  private static Video getVideoFrom(final String id) {
    Video video = LVATabUtilities.vidAppVideos.get(id);
    if (video == null) {
      video = LVATabUtilities.vidAppVideos.get(Utilities.getVideoIdFromSourceId(id));
    }
    return video;
  }

  /**
   * For a null video both calls give empty maps, so the result is an empty map holding only an
   * empty "raw".
   */
  private static WritableMap getVideoType(Video video) {
    WritableMap map = getRawVideoType(video);
    WritableMap raw = getRawVideoType(video);
    map.putMap("raw", raw);
    return map;
  }

  /**
   * Produces the same keys as the Video overload so the JS side sees one shape, but fields a
   * TabItem does not carry (SourceId, Description, StreamURL, Published and others) are sent as
   * empty strings. Returns null for a null item.
   */
  public static WritableMap getDataVideo(TabItem video) {
    WritableMap map = null;
    if (video != null) {
      map = new WritableNativeMap();
      map.putString("ItemId", video.getChildId());
      map.putString("VideoId", video.getChildId());
      map.putString("Title", video.getTitle());
      map.putString("ThumbnailURL", video.getThumbnailURI("medium"));
      WritableMap thumbnails = new WritableNativeMap();
      thumbnails.putString("medium", video.getMediumThumbnail());
      map.putMap("Thumbnails", thumbnails);
      map.putString("SourceId", "");
      map.putString("Duration", video.getVideoEntryTimeText());
      map.putString("DataSource", video.getDataSource());
      map.putString("ItemType", "video");
      map.putString("InstructionalVideoId", "");
      map.putString("Description", "");
      // The item's duration is converted with String.valueOf, so it arrives as text like "95"
      // rather than a number.
      map.putString("DurationSeconds", String.valueOf(video.getDurationSeconds()));
      map.putString("StreamURL", "");
      map.putString("MediaType", "mp4");
      map.putString("TabId", "");
      map.putString("TabName", "");
      map.putString("AppId", LVATabUtilities.getAppId());
      map.putString("PublisherId", "");
      map.putString("Type", video.getType());
      map.putString("ProductId", video.getProductId());
      map.putString("Published", "");
      boolean isPurchased = video.isPurchased();
      // IsLocked is always the inverse of IsPurchased for videos, unlike tabs, where it depends on
      // sign-in.
      map.putBoolean("IsLocked", !isPurchased);
      map.putBoolean("IsPurchased", isPurchased);
      map.putString("AccessibleInApp", "");
      // IsComing is decided by the item's tab id, not its child id, checked against the
      // DataProvider set.
      map.putBoolean("IsComing", DataProvider.getProvider().isSetContainItemId(video.getTabId()));
      map.putString("PreviewVideoId", "");

      WritableMap portraitThumbnails = new WritableNativeMap();
      portraitThumbnails.putString("small", video.getPortraitThumbnail("small"));
      portraitThumbnails.putString("medium", video.getPortraitThumbnail("medium"));
      portraitThumbnails.putString("large", video.getPortraitThumbnail("large"));
      portraitThumbnails.putString("source", video.getPortraitThumbnail("source"));
      map.putMap("PortraitThumbnails", portraitThumbnails);

      WritableMap squareThumbnails = new WritableNativeMap();
      squareThumbnails.putString("small", video.getSquareThumbnail("small"));
      squareThumbnails.putString("medium", video.getSquareThumbnail("medium"));
      squareThumbnails.putString("large", video.getSquareThumbnail("large"));
      squareThumbnails.putString("source", video.getSquareThumbnail("source"));
      map.putMap("SquareThumbnails", squareThumbnails);
    }
    return map;
  }

  /**
   * Flat field set shared by every video builder; nested lists and properties are added by
   * getRawVideoType. Returns null for a null video.
   */
  private static WritableMap getDataVideo(Video video) {
    WritableMap map = null;
    if (video != null) {
      map = new WritableNativeMap();
      map.putString("ItemId", video.getVideoId());
      map.putString("VideoId", video.getVideoId());
      map.putString("Title", video.getTitle());
      map.putString("ThumbnailURL", video.getThumbnailURI("medium"));
      WritableMap thumbnails = new WritableNativeMap();
      thumbnails.putString("medium", video.getMediumThumbnail());
      map.putMap("Thumbnails", thumbnails);
      map.putString("SourceId", video.getSourceId());
      map.putString("Duration", video.getVideoEntryTimeText());
      map.putString("DataSource", video.getDataSource());
      map.putString("ItemType", "video");
      map.putString("InstructionalVideoId", video.getInstructionalVideoId());
      map.putString("Description", video.getDescription());
      map.putString("DurationSeconds", video.getDurationSeconds());
      map.putString("StreamURL", video.getHlsFileUrl());
      map.putString("MediaType", "mp4");
      map.putString("TabId", "");
      map.putString("TabName", "");
      map.putString("AppId", LVATabUtilities.getAppId());
      map.putString("PublisherId", video.getPublisherId());
      map.putString("Type", video.getType());
      map.putString("ProductId", video.getProductId());
      // Booleans here are sent as strings: Published becomes "Published" or "", AccessibleInApp
      // becomes "1" or "0".
      map.putString("Published", video.isPublished() ? "Published" : "");
      boolean isPurchased = video.isPurchased();
      map.putBoolean("IsLocked", !isPurchased);
      map.putBoolean("IsPurchased", isPurchased);
      map.putString("AccessibleInApp", video.isAccessibleInApp() ? "1" : "0");
      map.putBoolean("IsComing", DataProvider.getProvider().isSetContainItemId(video.getTabId()));
      map.putString("PreviewVideoId", video.getPreviewVideoId());
      WritableMap portraitThumbnails = new WritableNativeMap();
      portraitThumbnails.putString("small", video.getPortraitThumbnailURI("small"));
      portraitThumbnails.putString("medium", video.getPortraitThumbnailURI("medium"));
      portraitThumbnails.putString("large", video.getPortraitThumbnailURI("large"));
      portraitThumbnails.putString("source", video.getPortraitThumbnailURI("source"));
      map.putMap("PortraitThumbnails", portraitThumbnails);

      WritableMap squareThumbnails = new WritableNativeMap();
      squareThumbnails.putString("small", video.getSquareThumbnailURI("small"));
      squareThumbnails.putString("medium", video.getSquareThumbnailURI("medium"));
      squareThumbnails.putString("large", video.getSquareThumbnailURI("large"));
      squareThumbnails.putString("source", video.getSquareThumbnailURI("source"));
      map.putMap("SquareThumbnails", squareThumbnails);
    }
    return map;
  }

  /**
   * Extends the flat fields with Resources, Chapters and Files arrays, each empty when its source
   * is null or empty, and never returns null: a null video yields an empty map.
   */
  private static WritableMap getRawVideoType(Video video) {
    WritableMap map = getDataVideo(video);
    if (map != null) {
      WritableArray resources = new WritableNativeArray();
      // The resource list getter is called up to three times here, once for the null check, once
      // for size and once to iterate.
      int count =
          (video.getResourcesWithoutZipType() != null)
              ? video.getResourcesWithoutZipType().size()
              : 0;
      if (count > 0) {
        for (Resource resource : video.getResourcesWithoutZipType()) {
          resources.pushMap(getResource(resource));
        }
      }
      map.putArray("Resources", resources);

      WritableArray chapters = new WritableNativeArray();
      count = (video.getChapterList() != null) ? video.getChapterList().size() : 0;
      if (count > 0) {
        for (Chapter chapter : video.getChapterList()) {
          chapters.pushMap(getChapter(chapter));
        }
      }
      map.putArray("Chapters", chapters);

      WritableArray files = new WritableNativeArray();
      count = (video.getFiles() != null) ? video.getFiles().size() : 0;
      if (count > 0) {
        // Only the values of the files map are sent, so the order follows that map's iteration
        // order and its keys are dropped.
        Collection<File> collection = video.getFiles().values();
        for (File file : collection) {
          files.pushMap(getFile(file));
        }
      }
      map.putArray("Files", files);

      // Properties is added only when a live stream date is present; otherwise the key is absent
      // rather than empty.
      if (!TextUtils.isEmpty(video.getDateTimeLiveStream())) {
        WritableMap properties = new WritableNativeMap();
        properties.putString("LiveEventStartDate", video.getDateTimeLiveStream());
        map.putMap("Properties", properties);
      }
    }
    return (map == null) ? new WritableNativeMap() : map;
  }

  /**
   * Tabs go through getTab, honouring isParseDeep, and videos through the full video builder; null
   * or any other item type returns null.
   */
  public static WritableMap getItem(IItem item, boolean isParseDeep) {
    if (item instanceof Tab) {
      return getTab((Tab) item, isParseDeep);
    } else if (item instanceof Video) {
      return getVideoType((Video) item);
    }
    return null;
  }

  /**
   * Defaults to shallow tab parsing, so child items stay as plain tab-item data.
   */
  public static WritableMap getItem(IItem item) {
    return getItem(item, false);
  }

  /**
   * Same two-step lookup as getVideoFrom, but returns null on a miss instead of passing null on.
   */
  private static WritableMap getVideoType(final String id) {
    Video video = LVATabUtilities.vidAppVideos.get(id);
    if (video == null) {
      video = LVATabUtilities.vidAppVideos.get(Utilities.getVideoIdFromSourceId(id));
    }
    if (video == null) {
      return null;
    }
    return getVideoType(video);
  }

  /**
   * Resources and Properties are always present, empty for a null tab; DripDays is added only when
   * a tab is given.
   */
  public static WritableMap getResource(Tab tab) {
    WritableMap result = new WritableNativeMap();
    WritableArray resources = new WritableNativeArray();
    if (tab != null) {
      List<Resource> array = tab.getResources();
      if (array != null && !array.isEmpty()) {
        for (Resource res : array) {
          resources.pushMap(getResource(res));
        }
      }
    }
    WritableMap properties = new WritableNativeMap();
    if (tab != null) {
      Map<String, String> kvp_props = tab.getProperties();
      if (kvp_props != null && !kvp_props.isEmpty()) {
        for (String k : kvp_props.keySet()) {
          properties.putString(k, kvp_props.get(k));
        }
      }
      result.putInt("DripDays", tab.getDripDays());
    }
    result.putArray("Resources", resources);
    result.putMap("Properties", properties);
    return result;
  }

  public static WritableMap getResource(GettingAllAudioDownloadItemUseCase.AudioTabItem item) {
    if (item != null) {
      WritableMap map = null;
      // String.matches needs the whole type to match, so only exactly "tab" or "collection" take
      // this path; a missing tab yields an empty map from getDataTab.
      if (item.getType().matches("tab|collection")) {
        map = getDataTab(LVATabUtilities.vidAppTabs.get(item.getChildId()));
      } else {
        // The video branch uses the full builder, so Resources, Chapters, Files and "raw" come
        // along with the audio keys.
        map = getVideo(item.getChildId());
        if (map == null) {
          map = new WritableNativeMap();
        }
      }
      // These keys overwrite the values from the video or tab map, so the entry always reports
      // "audio" as its type and the item's own title. A video that is not cached, like a tab that
      // is not, leaves only these keys.
      map.putString("MediaUrl", item.getUrlPlay());
      map.putString("Title", item.getTitle());
      map.putString("ItemType", "audio");
      map.putString("ResourceId", item.getIdResourced());
      return map;
    }
    // A null item gives an empty map rather than null.
    return new WritableNativeMap();
  }

  /**
   * A null resource gives an empty map, so arrays built from resource lists still get one entry
   * per element.
   */
  public static WritableMap getResource(Resource resource) {
    WritableMap map = new WritableNativeMap();
    if (resource != null) {
      map.putString("Type", resource.getType());
      map.putString("Title", resource.getTitle());
      map.putString("Url", resource.getFullUrl());
      map.putString("ResourceId", resource.getResourceId());
      map.putString("ParentId", resource.getParentId());
      map.putString("ParentType", resource.getParentType());
    }
    return map;
  }

  /**
   * A null chapter gives an empty map; AppId comes from the app, not from the chapter.
   */
  public static WritableMap getChapter(Chapter chapter) {
    WritableMap map = new WritableNativeMap();
    if (chapter != null) {
      map.putString("ChapterId", chapter.getChapterId());
      map.putString("AppId", LVATabUtilities.getAppId());
      map.putString("VideoId", chapter.getVideoId());
      map.putString("Title", chapter.getTitle());
    }
    return map;
  }

  /**
   * A null file gives an empty map; Size is passed on as the file's own string.
   */
  public static WritableMap getFile(File file) {
    WritableMap map = new WritableNativeMap();
    if (file != null) {
      map.putString("VideoFileId", file.getVideoFileId());
      map.putString("LanguageCode", file.getLanguageCode());
      map.putString("LanguageDisplayName", file.getLanguageDisplayName());
      map.putString("VideoId", file.getVideoId());
      map.putString("Type", file.getType());
      map.putString("URL", file.getUrl());
      map.putString("Size", file.getSize());
    }
    return map;
  }

  /**
   * getRawTab is called twice, so with isParseDeep every child video and child tab is resolved
   * twice. A null tab still yields Resources as an empty array, an empty "raw" and AppId.
   */
  public static WritableMap getTab(Tab tab, boolean isParseDeep) {
    WritableMap map = getRawTab(tab, isParseDeep);
    WritableMap raw = getRawTab(tab, isParseDeep);

    WritableArray resources = new WritableNativeArray();
    if (tab != null) {
      List<Resource> array = tab.getResources();
      if (array != null && !array.isEmpty()) {
        for (Resource res : array) {
          resources.pushMap(getResource(res));
        }
      }
    }
    map.putArray("Resources", resources);
    map.putMap("raw", raw);
    map.putString("AppId", LVATabUtilities.getAppId());
    return map;
  }

  /**
   * Builds the tab's fields, its Items array and its Properties; a null tab gives an empty map.
   * Each item carries a copy of itself under "rawData".
   */
  private static WritableMap getRawTab(Tab tab, boolean isParseDeep) {
    WritableMap map = new WritableNativeMap();
    if (tab != null) {
      WritableArray dataTabItems = new WritableNativeArray();
      List<TabItem> items = tab.getRNItemList();
      int count = (items != null) ? items.size() : 0;
      if (count > 0) {
        for (TabItem item : items) {
          WritableMap dataTabItem = getDataTabItem(item);

          WritableMap rawDataTabItem = getDataTabItem(item);
          dataTabItem.putMap("rawData", rawDataTabItem);

          // Deep parsing replaces each item with its resolved child and keeps the item data under
          // "Raw" (capital R), separate from the "raw" key that getVideo and getTab add
          // themselves.
          if (isParseDeep) {
            if (item.getType().equals("video")) {
              WritableMap video = getVideo(item.getChildId());
              if (video == null) {
                // A video that is not cached still gets an entry, with its plain item data under "Raw".
                video = new WritableNativeMap();
              }
              video.putMap("Raw", dataTabItem);
              dataTabItems.pushMap(video);
            } else {
              // Child tabs are resolved with isParseDeep false, so expansion stops one level down
              // and nested tabs cannot recurse further. A child missing from vidAppTabs still
              // gives a map holding Resources, raw and AppId.
              WritableMap tabD = getTab(LVATabUtilities.vidAppTabs.get(item.getChildId()), false);
              tabD.putMap("Raw", dataTabItem);
              dataTabItems.pushMap(tabD);
            }
          } else {
            dataTabItems.pushMap(dataTabItem);
          }
        }
      }
      WritableMap data = getDataTab(tab);
      data.putArray("Items", dataTabItems);
      WritableMap properties = new WritableNativeMap();

      // As in getBasicDataTab, a tab property named CanFavourite overwrites this boolean.
      properties.putBoolean("CanFavourite", tab.canFavorite());

      Map<String, String> tabProperties = tab.getProperties();
      if (tabProperties != null && !tabProperties.isEmpty()) {
        for (String k : tabProperties.keySet()) {
          properties.putString(k, tabProperties.get(k));
        }
      }
      data.putMap("Properties", properties);
      return data;
    }
    return map;
  }

  /**
   * A null item gives an empty map. Position is sent as a string, while the timing and count
   * fields are sent as ints; RestTime is taken from getTime.
   */
  private static WritableMap getDataTabItem(TabItem item) {
    WritableMap dataTabItem = new WritableNativeMap();
    if (item != null) {
      dataTabItem.putString("ChildId", item.getChildId());
      dataTabItem.putString("Position", String.valueOf(item.getPosition()));
      dataTabItem.putString("DataSource", item.getDataSource());

      dataTabItem.putInt("PreExerciseCountInDuration", item.getPreExerciseCountInDuration());
      dataTabItem.putInt("AlottedDuration", item.getAlottedDuration());
      dataTabItem.putInt("RestTime", item.getTime());
      dataTabItem.putInt("IsAlternate", item.getIsAlternate());
      dataTabItem.putInt("RepNumber", item.getRepNumber());

      dataTabItem.putString("Category", item.getCategory());
      dataTabItem.putString("SubType", item.getSubType());
      dataTabItem.putString("Type", item.getType());

      dataTabItem.putString("AppId", LVATabUtilities.getAppId());
      dataTabItem.putString("Title", item.getTitle());

      dataTabItem.putString("UrlThumbnail", item.getUrlThumbnail());
      dataTabItem.putInt("DurationSeconds", item.getDurationSeconds());
      dataTabItem.putString("TemplateId", item.getTemplateId());
    }
    return dataTabItem;
  }

  /**
   * Tab fields shared by every tab builder; a null tab gives an empty map. ItemId repeats TabId,
   * and ItemType, TabType and Type all carry the same tab type.
   */
  private static WritableMap getDataTab(Tab tab) {
    WritableMap map = new WritableNativeMap();
    if (tab != null) {
      map.putString("TabId", tab.getTabId());
      map.putString("IsMainTab", tab.getIsMainTab() ? "1" : "0");
      map.putString("Subtitle", tab.getSubtitle());
      map.putString("ThumbnailSource", tab.getThumbnailSource());
      map.putString("TemplateId", tab.getTemplateId());
      map.putString("TemplateName", tab.getTemplateName());
      map.putString("ItemId", tab.getTabId());
      map.putString("Tag", tab.getTag());
      map.putString("ItemType", tab.getType());
      map.putString("TabType", tab.getType());
      map.putString("Type", tab.getType());
      map.putString("AccessibleInApp", tab.isAccessibleInApp() ? "1" : "0");
      map.putString("Title", tab.getName());
      map.putString("Description", tab.getDescription());
      map.putString("ThumbnailURL", tab.getThumbnailURI("medium"));

      WritableMap thumbnails = new WritableNativeMap();
      thumbnails.putString("medium", tab.getMediumThumbnail());
      map.putMap("Thumbnails", thumbnails);
      map.putString("DataSource", tab.getDataSource());
      // A tab is locked only when it requires sign-in and no user is logged in; purchase state is
      // reported separately and does not affect IsLocked.
      map.putBoolean("IsLocked", tab.isLockedUntilSignInTab() && !CheckoutApp.loggedIn());
      map.putBoolean("IsPurchased", tab.isPurchased());
      map.putString("SourceId", tab.getSourceId());
      map.putString("Icon", tab.getIcon());
      // The lowercase "name" is always the constant "collection", while "Name" carries the tab's
      // actual name.
      map.putString("name", "collection");
      map.putString("Name", tab.getName());
      map.putString("AppId", LVATabUtilities.getAppId());

      map.putBoolean("IsComing", DataProvider.getProvider().isSetContainItemId(tab.getTabId()));
      map.putString("PreviewVideoId", tab.getPreviewVideoId());
      map.putInt("DripDays", tab.getDripDays());
      WritableMap portraitThumbnails = new WritableNativeMap();
      portraitThumbnails.putString("small", tab.getPortraitThumbnailURI("small"));
      portraitThumbnails.putString("medium", tab.getPortraitThumbnailURI("medium"));
      portraitThumbnails.putString("large", tab.getPortraitThumbnailURI("large"));
      portraitThumbnails.putString("source", tab.getPortraitThumbnailURI("source"));
      map.putMap("PortraitThumbnails", portraitThumbnails);

      WritableMap squareThumbnails = new WritableNativeMap();
      squareThumbnails.putString("small", tab.getSquareThumbnailURI("small"));
      squareThumbnails.putString("medium", tab.getSquareThumbnailURI("medium"));
      squareThumbnails.putString("large", tab.getSquareThumbnailURI("large"));
      squareThumbnails.putString("source", tab.getSquareThumbnailURI("source"));
      map.putMap("SquareThumbnails", squareThumbnails);
    }
    return map;
  }
}
