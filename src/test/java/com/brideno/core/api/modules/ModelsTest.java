/*
 * Checks how three API models serialize, compare and fall back between fields, using Gson and
 * plain constructors.
 */
package com.brideno.core.api.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.api.modules.body.MarkVideoAsCompleteBody;
import com.brideno.core.api.modules.response.ProductResponse;
import com.brideno.core.api.modules.response.WatchedResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void markBodyCarriesCustomUrlsOnlyWhenThereAreSome() {
        // With no properties, the body holds only the item and course ids, under their JSON names
        // ItemId and ItemCourseId.
        LVATabUtilities.appProperties.clear();
        MarkVideoAsCompleteBody body = new MarkVideoAsCompleteBody();
        body.itemId = "v1";
        body.courseId = "c1";
        assertEquals("{\"ItemId\":\"v1\",\"ItemCourseId\":\"c1\"}", new Gson().toJson(body));
        LVATabUtilities.appProperties.put("CustomURL1", "https://a");
        // A body made after CustomURL1 is set carries that property inside a CustomURL object.
        assertTrue(new Gson().toJson(new MarkVideoAsCompleteBody()).contains("\"CustomURL\":{\"CustomURL1\":\"https://a\"}"));
    }

    @Test
    public void watchedRecordsMatchOnItemAndCompatibleParent() {
        WatchedResponse withParent = new WatchedResponse("v1", "p1", "t", "");
        // Only the item id and a compatible parent decide equality here: a null parent matches p1,
        // and although title and course id differ, the records are equal and hash alike.
        assertEquals(withParent, new WatchedResponse("v1", null, "t2", "c"));
        assertEquals(withParent.hashCode(), new WatchedResponse("v1", null, "t2", "c").hashCode());
        assertFalse(withParent.equals(new WatchedResponse("v1", "p2", "t", "")));
        assertFalse(withParent.equals(new WatchedResponse("v2", "p1", "t", "")));
        // In the four-argument constructor the fourth value is the course id; in the five-argument
        // one it is the date.
        assertEquals("", withParent.getItemCourseId());
        assertEquals("d", new WatchedResponse("v1", "p1", "t", "d", "c").getDate());
    }

    @Test
    public void productFallsBackToProductId() {
        Gson gson = new Gson();
        // An empty SourceProductId falls back to ProductId. Gson's lenient parsing accepts the
        // unquoted names and single quotes.
        assertEquals("p1", gson.fromJson("{ProductId:'p1',SourceProductId:''}", ProductResponse.class).getSourceProductId());
        assertEquals("s1", gson.fromJson("{ProductId:'p1',SourceProductId:'s1'}", ProductResponse.class).getSourceProductId());
    }
}
