/*
 * Fills AppUtils' static group lists by hand and checks the adapter's row count for Home and for
 * categories, which are matched to group titles regardless of case.
 */
package app.ads.adapter;

import static org.junit.Assert.assertEquals;

import app.font.settings.AppUtils;
import app.model.AdGroup;
import app.model.ApiItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppCardAdapterTest {

    private static AdGroup group(String title, int ads) {
        AdGroup group = new AdGroup();
        group.title = title;
        for (int i = 0; i < ads; i++) group.ads.add(new ApiItem());
        return group;
    }

    private static int rows(String category) {
        // A null context is enough here because only getItemCount is called.
        return new AppCardAdapter(null, category).getItemCount();
    }

    /** Home: a header plus one row per group. A category: header, one row for its first three cards, one per further card. */
    @Test
    public void itemCountForHomeAndCategories() {
        AppUtils.homeAdGroups.clear();
        AppUtils.homeAdGroups.add(group("a", 5));
        AppUtils.homeAdGroups.add(group("b", 1));
        // Two groups give 1 header + 2 rows = 3; on Home the card counts do not change the row
        // count.
        assertEquals(3, rows("Home"));
        AppUtils.categoryAdGroups.clear();
        AppUtils.categoryAdGroups.add(group("Empty", 0));
        AppUtils.categoryAdGroups.add(group("Few", 3));
        AppUtils.categoryAdGroups.add(group("Many", 7));
        // Zero cards leave only the header row.
        assertEquals(1, rows("empty"));
        assertEquals(2, rows("FEW"));
        // Seven cards give a header, one row for cards 1 to 3 and one row each for cards 4 to 7,
        // so 1 + 1 + 4 = 6.
        assertEquals(6, rows("Many"));
    }
}
