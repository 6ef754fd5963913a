/*
 * Tests the JSON write-context tree, duplicate-name detection, the byte and char copies of a
 * serialized string, and two payload writers that refuse the other writer's payload type.
 */
package app.core;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;

import org.json.JSONObject;
import org.junit.Test;

public class JsonFragmentsTest {

    @Test
    public void parseContextTracksEntriesNamesAndLocations() throws Exception {
        JsonWriteContext root = JsonWriteContext.createRoot(null);
        // The root never reports a previous entry, however often it is asked.
        assertFalse(root.hasMoreEntries());
        assertFalse(root.hasMoreEntries());
        JsonWriteContext array = root.createChildArray(2, 7);
        // An array says false for its first entry and true for each one after it, so a separator
        // is needed only from the second entry on.
        assertEquals(Arrays.asList(false, true, true),
                Arrays.asList(array.hasMoreEntries(), array.hasMoreEntries(), array.hasMoreEntries()));
        // Three entries leave the index at 2, which is shown in brackets.
        assertEquals("[2]", array.toString());
        JsonLocation at = array.createLocation("src");
        // A location takes the line and column the child context was created with.
        assertEquals(2, at.lineNr);
        assertEquals(7, at.columnNr);
        JsonWriteContext object = root.createChildObject(3, 1);
        // The root keeps one child context and hands the same one back for the next child, this
        // time as an object.
        assertSame(array, object);
        object.setCurrentName("a\"b\n");
        // An object shows its current name in quotes, with the quote and newline escaped.
        assertEquals("{\"a\\\"b\\n\"}", object.toString());
        assertEquals("/", root.toString());
        assertSame(root, object.getParent());
    }

    @Test
    public void duplicateNamesAreRefusedAlsoAfterTheThird() throws Exception {
        JsonSourceRef src = new JsonSourceRef() { };
        // With a checker attached, the object context throws when a name it already holds is set
        // again.
        JsonWriteContext object = JsonWriteContext.createRoot(DuplicateKeyChecker.fromReader(src))
                .createChildObject(1, 0);
        for (String name : new String[] {"a", "b", "c", "d"}) {
            object.setCurrentName(name);
        }
        // a and b were among the first names and d came after the third, so every one of these
        // must be caught.
        for (String dup : new String[] {"a", "b", "d"}) {
            try {
                object.setCurrentName(dup);
                fail(dup);
            } catch (JsonWriteException e) {
                assertEquals("Duplicate field '" + dup + "'", e.getMessage());
                assertSame(src, e.source);
            }
        }
        // Creating the child again resets its names, so a is accepted anew.
        JsonWriteContext reused = object.getParent().createChildObject(5, 0);
        reused.setCurrentName("a");
    }

    @Test
    public void serializedStringCopiesAndSurvivesSerialization() throws Exception {
        SerializedString s = new SerializedString("é1");
        byte[] bytes = new byte[4];
        // é takes two UTF-8 bytes and 1 takes one, so 3 bytes land from offset 1; from offset 2
        // only 2 slots remain, so -1 comes back.
        assertEquals(3, s.readBytes(bytes, 1));
        assertArrayEquals(new byte[] {0, (byte) 0xC3, (byte) 0xA9, '1'}, bytes);
        assertEquals(-1, s.readBytes(bytes, 2));
        char[] chars = new char[3];
        // Both chars fit from offset 1 in a three-slot array, but not from offset 2.
        assertEquals(2, s.readChars(chars, 1));
        assertEquals(-1, s.readChars(chars, 2));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ObjectOutputStream(out).writeObject(s);
        Object back = new ObjectInputStream(new ByteArrayInputStream(out.toByteArray())).readObject();
        assertEquals(s, back);
    }

    @Test
    public void writersPutTheirPayloadsAndRefuseOthers() throws Exception {
        ChapterPayload chapter = new ChapterPayload();
        chapter.part1 = "one";
        chapter.part6 = "six";
        JSONObject json = new JSONObject();
        BaseJsonSerializer writer = new ChapterJsonWriter();
        writer.write(json, chapter);
        assertEquals("one", json.getString(ChapterJsonWriter.KEY_ONE));
        assertEquals("six", json.getString(ChapterJsonWriter.KEY_SIX));

        ListItem item = new ListItem();
        item.name = "n";
        item.values = Collections.singleton("v");
        ItemListPayload list = new ItemListPayload();
        // The null item is written as an empty object, after the named one in insertion order.
        list.items = new LinkedHashSet<>(Arrays.asList(item, null));
        BaseJsonSerializer listWriter = new ListJsonWriter();
        listWriter.write(json, list);
        assertEquals("[{\"name\":\"n\",\"values\":[\"v\"]},{}]",
                json.getJSONArray(ListJsonWriter.KEY_ARRAY).toString());

        // Each writer is handed the other writer's payload and must throw.
        for (BaseJsonSerializer w : new BaseJsonSerializer[] {writer, listWriter}) {
            try {
                w.write(json, w == writer ? list : chapter);
                fail();
            } catch (SerializationException expected) {
            }
        }
    }
}
