/*
 * Parses a shape from a JSON object holding a closed flag c, vertices v and per-vertex tangent
 * lists i and o, into a ShapeData made of a start point plus curve segments. Tangents are stored
 * relative to their vertex and added to it to get absolute control points, so each segment joins
 * two neighbouring vertices.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser implements ValueParser {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    public static final PacketDetailHolder PROPERTY_NAMES = PacketDetailHolder.of("c", "v", "i", "o");

    @Override
    public final Object parse(JsonTokenReader reader, float f) {
        boolean z = false;
        // The object may come wrapped in an array: token 1 opens it here, and token 2 after the
        // object closes it.
        if (reader.peekToken() == 1) {
            reader.beginArray();
        }
        reader.beginObject();
        List list = null;
        List list2 = null;
        List list3 = null;
        while (reader.hasNext()) {
            // selectName returns the index into PROPERTY_NAMES, so 0 to 3 stand for c, v, i and o;
            // any other key is skipped along with its value.
            int d0 = reader.selectName(PROPERTY_NAMES);
            if (d0 == 0) {
                z = reader.nextBoolean();
            } else {
                if (d0 != 1) {
                    if (d0 != 2) {
                        if (d0 != 3) {
                            reader.skipName();
                            reader.skipValue();
                        } else {
                            list3 = PointListParser.parsePoints(reader, f);
                        }
                    } else {
                        list2 = PointListParser.parsePoints(reader, f);
                    }
                } else {
                    list = PointListParser.parsePoints(reader, f);
                }
            }
        }
        reader.endObject();
        if (reader.peekToken() == 2) {
            reader.endArray();
        }
        // All three point lists are required; if any is absent the parser logs a warning and
        // returns null instead of a partial shape.
        if (list == null || list2 == null || list3 == null) {
            LogUtil.warning("Shape data was missing information.");
            return null;
        } else if (list.isEmpty()) {
            return new ShapeData(new PointF(), false, Collections.emptyList());
        } else {
            int size = list.size();
            PointF pointF = (PointF) list.get(0);
            ArrayList arrayList = new ArrayList(size);
            // Example with three vertices: segment 1 goes from v0 via v0+o0 and v1+i1 to v1,
            // segment 2 via v1+o1 and v2+i2 to v2; i and o must be at least as long as v or get
            // throws.
            for (int i = 1; i < size; i++) {
                PointF pointF2 = (PointF) list.get(i);
                int i2 = i - 1;
                arrayList.add(new CurveSegment(PointMath.add((PointF) list.get(i2), (PointF) list3.get(i2)), PointMath.add(pointF2, (PointF) list2.get(i)), pointF2));
            }
            // A closed shape gets one extra segment from the last vertex back to the first, using
            // the last out-tangent and the first in-tangent.
            if (z) {
                PointF pointF3 = (PointF) list.get(0);
                int i3 = size - 1;
                arrayList.add(new CurveSegment(PointMath.add((PointF) list.get(i3), (PointF) list3.get(i3)), PointMath.add(pointF3, (PointF) list2.get(0)), pointF3));
            }
            return new ShapeData(pointF, z, arrayList);
        }
    }
}
