/*
 * Checks the constants of the generated R class by reflection. One test walks every nested class
 * except styleable and checks each id's package byte, type byte and uniqueness. The other resolves
 * each styleable index constant through its array to the attribute id it should name.
 */
package ch.calteria.lawnchair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {

    @Test
    public void resourceIdsAreUniqueWithOneTypeBytePerClass() throws Exception {
        Set<Integer> ids = new HashSet<>();
        Set<Integer> typeBytes = new HashSet<>();
        int classes = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable holds arrays and array indexes rather than resource ids, so its values
            // would fail the byte checks.
            if (type == R.styleable.class) {
                continue;
            }
            classes++;
            int typeByte = -1;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                assertEquals(name + " package", 0x7f, id >>> 24);
                // The first field fixes the class's type byte, and add returns false if an earlier
                // class already took it; for 0x7f040003 the type byte is 0x04.
                if (typeByte < 0) {
                    typeByte = (id >> 16) & 0xff;
                    assertTrue(name + " type byte shared with another class", typeBytes.add(typeByte));
                }
                assertEquals(name + " type byte", typeByte, (id >> 16) & 0xff);
                assertTrue(name + " repeats an id", ids.add(id));
            }
        }
        assertEquals(17, classes);
    }

    @Test
    public void styleableIndexesPointAtTheirAttributes() throws Exception {
        Map<String, int[]> sets = new HashMap<>();
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() == int[].class) {
                sets.put(field.getName(), (int[]) field.get(null));
            }
        }
        Map<String, Integer> entries = new HashMap<>();
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            String name = field.getName();
            String set = null;
            for (String candidate : sets.keySet()) {
                // The longest matching prefix wins: with sets Foo and Foo_Bar, Foo_Bar_size
                // belongs to Foo_Bar, leaving attr size.
                if (name.startsWith(candidate + "_") && (set == null || candidate.length() > set.length())) {
                    set = candidate;
                }
            }
            assertNotNull(name + " belongs to no set", set);
            entries.merge(set, 1, Integer::sum);
            String attr = name.substring(set.length() + 1);
            int id = sets.get(set)[field.getInt(null)];
            if (attr.startsWith("android_")) {
                // Framework attributes are not in R.attr, so only their 0x0101 prefix is checked.
                assertEquals(name + " framework attribute", 0x0101, id >>> 16);
            } else {
                assertEquals(name, R.attr.class.getField(attr).getInt(null), id);
            }
        }
        for (Map.Entry<String, int[]> set : sets.entrySet()) {
            int[] ids = set.getValue();
            // Ids must rise strictly, so a repeated id in one array also fails.
            for (int i = 1; i < ids.length; i++) {
                assertTrue(set.getKey() + " sorted", ids[i - 1] < ids[i]);
            }
            // A set with no index constants gets null here and fails, even when its array is
            // empty.
            assertEquals(set.getKey() + " index constants", Integer.valueOf(ids.length), entries.get(set.getKey()));
        }
    }
}
