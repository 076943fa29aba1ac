/*
 * Message classes nested in CacheProto.Envelope are read from and written to protocol buffer wire
 * format, with tag values equal to field number times eight plus wire type. Pose, Landmark, Vertex
 * and Category2 each parse in mergeFrom, which loops over tags until it sees zero or
 * storeUnknownField returns false. They write their set fields in field-number order with writeTo
 * and sum the same fields in computeSerializedSize, so those two methods must change together.
 * Pose nests a list of Landmark, and Landmarks nests Vertex arrays and a Pose. Pose and Landmark
 * clones also copy their arrays.
 */
package com.google.proto.messages;

import com.google.b.a.a;
import com.google.b.a.b;
import com.google.b.a.g;
import com.google.b.a.l;
import java.io.IOException;

public interface CacheProto {

    /**
     * Top-level holder whose fields are other messages and values; all start null except entries,
     * which starts as the array from Entry.emptyArray().
     */
    public final class Envelope extends com.google.b.a.c implements Cloneable {
        private Integer type;
        private Header header = null;
        private Entry entry = null;
        private Entry[] entries = Entry.emptyArray();
        private Category2 category = null;
        private String label = null;
        private Source source = null;
        private Settings settings = null;
        private Metrics metrics = null;
        private Result result = null;
        private Details details = null;
        private Stats stats = null;
        private Session session = null;
        private Options options = null;
        private Summary summary = null;
        private Extras extras = null;

        /**
         * Describes one frame through a frame index, seven Vertex arrays, scalar transforms, a
         * nested Pose and six float lists, and sizes them in computeSerializedSize under field
         * numbers 1 to 14 plus the float arrays.
         */
        public static final class Landmarks extends com.google.b.a.c<Landmarks> implements Cloneable {
            private Integer frameIndex = null;
            private Vertex[] landmarks = Vertex.emptyArray();
            private Integer flags = null;
            private Float scale = null;
            private Float offset = null;
            private Float rotation = null;
            private Pose bounds = null;
            private Vertex[] keypoints = Vertex.emptyArray();
            private Vertex[] edges = Vertex.emptyArray();
            private Vertex[] contours = Vertex.emptyArray();
            private Vertex[] lines = Vertex.emptyArray();
            private Vertex[] polygons = Vertex.emptyArray();
            private Vertex[] segments = Vertex.emptyArray();
            private Integer count = null;
            /**
             * The six float arrays start from the shared l.b value and add to the size only when
             * non-null and non-empty.
             */
            private float[] xCoords = l.b;
            private float[] yCoords = l.b;
            private float[] zs = l.b;
            private float[] weights = l.b;
            private float[] angles = l.b;
            private float[] scores = l.b;

            @Override // com.google.b.a.c
            protected final int computeSerializedSize() {
                int computeSerializedSize = super.computeSerializedSize();
                if (this.frameIndex != null) {
                    computeSerializedSize += b.b(1, this.frameIndex.intValue());
                }
                // Null slots inside a vertex array add nothing, so an array of three vertices with
                // one null adds two field-2 terms.
                if (this.landmarks != null && this.landmarks.length > 0) {
                    for (int i = 0; i < this.landmarks.length; i++) {
                        Vertex vertex = this.landmarks[i];
                        if (vertex != null) {
                            computeSerializedSize += b.b(2, vertex);
                        }
                    }
                }
                if (this.flags != null) {
                    computeSerializedSize += b.b(3, this.flags.intValue());
                }
                if (this.scale != null) {
                    this.scale.floatValue();
                    // A set float adds four bytes for its value on top of the b.b term for field
                    // 4, whatever the value is; offset and rotation below follow the same pattern
                    // for fields 5 and 6.
                    computeSerializedSize += b.b(4) + 4;
                }
                if (this.offset != null) {
                    this.offset.floatValue();
                    computeSerializedSize += b.b(5) + 4;
                }
                if (this.rotation != null) {
                    this.rotation.floatValue();
                    computeSerializedSize += b.b(6) + 4;
                }
                if (this.bounds != null) {
                    computeSerializedSize += b.b(7, this.bounds);
                }
                if (this.keypoints != null && this.keypoints.length > 0) {
                    for (int i = 0; i < this.keypoints.length; i++) {
                        Vertex vertex = this.keypoints[i];
                        if (vertex != null) {
                            computeSerializedSize += b.b(8, vertex);
                        }
                    }
                }
                if (this.edges != null && this.edges.length > 0) {
                    for (int i = 0; i < this.edges.length; i++) {
                        Vertex vertex = this.edges[i];
                        if (vertex != null) {
                            computeSerializedSize += b.b(9, vertex);
                        }
                    }
                }
                if (this.contours != null && this.contours.length > 0) {
                    for (int i = 0; i < this.contours.length; i++) {
                        Vertex vertex = this.contours[i];
                        if (vertex != null) {
                            computeSerializedSize += b.b(10, vertex);
                        }
                    }
                }
                if (this.lines != null && this.lines.length > 0) {
                    for (int i = 0; i < this.lines.length; i++) {
                        Vertex vertex = this.lines[i];
                        if (vertex != null) {
                            computeSerializedSize += b.b(11, vertex);
                        }
                    }
                }
                if (this.polygons != null && this.polygons.length > 0) {
                    for (int i = 0; i < this.polygons.length; i++) {
                        Vertex vertex = this.polygons[i];
                        if (vertex != null) {
                            computeSerializedSize += b.b(12, vertex);
                        }
                    }
                }
                if (this.segments != null && this.segments.length > 0) {
                    for (int i = 0; i < this.segments.length; i++) {
                        Vertex vertex = this.segments[i];
                        if (vertex != null) {
                            computeSerializedSize += b.b(13, vertex);
                        }
                    }
                }
                if (this.count != null) {
                    computeSerializedSize += b.b(14, this.count.intValue());
                }
                // Repeated floats: 4 bytes each plus the tag of each element
                if (this.xCoords != null && this.xCoords.length > 0) {
                    // xCoords counts 5 bytes per element while the other five arrays count 6, so
                    // three x values add 15 and three y values add 18.
                    computeSerializedSize = computeSerializedSize + (this.xCoords.length * 4) + (this.xCoords.length * 1);
                }
                if (this.yCoords != null && this.yCoords.length > 0) {
                    computeSerializedSize = computeSerializedSize + (this.yCoords.length * 4) + (this.yCoords.length * 2);
                }
                if (this.zs != null && this.zs.length > 0) {
                    computeSerializedSize = computeSerializedSize + (this.zs.length * 4) + (this.zs.length * 2);
                }
                if (this.weights != null && this.weights.length > 0) {
                    computeSerializedSize = computeSerializedSize + (this.weights.length * 4) + (this.weights.length * 2);
                }
                if (this.angles != null && this.angles.length > 0) {
                    computeSerializedSize = computeSerializedSize + (this.angles.length * 4) + (this.angles.length * 2);
                }
                // scores is folded into the return expression: null or empty leaves the total
                // unchanged, otherwise each score adds 6 bytes, so two scores add 12.
                return (this.scores == null || this.scores.length <= 0) ? computeSerializedSize : computeSerializedSize + (this.scores.length * 4) + (this.scores.length * 2);
            }
        }

        /**
         * Pairs an optional poseId (field 1) with a repeated list of Landmark messages (field 2);
         * Landmarks uses it as its bounds field.
         */
        public static final class Pose extends com.google.b.a.c<Pose> implements Cloneable {
            private Integer poseId = null;
            private Landmark[] landmarkList = Landmark.emptyArray();

            @Override // com.google.b.a.i
            public final com.google.b.a.i mergeFrom(a input) throws IOException {
                while (true) {
                    // Tag 8 is field 1 as a varint and 18 is field 2 length-delimited; 0 returns
                    // at once with whatever has been merged.
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            this.poseId = Integer.valueOf(input.f());
                            break;
                        case 18: {
                            // arrayLength is added to the current length so earlier landmarks
                            // survive; with 2 already held and arrayLength 3, items has 5 slots
                            // and the new entries fill indices 2 to 4.
                            int arrayLength = l.a(input, 18);
                            int index = this.landmarkList == null ? 0 : this.landmarkList.length;
                            Landmark[] items = new Landmark[arrayLength + index];
                            if (index != 0) {
                                System.arraycopy(this.landmarkList, 0, items, 0, index);
                            }
                            // Every new element except the last is followed by an extra input.a()
                            // call; for the last one that call is left to the head of the while
                            // loop, whose result then selects the next case.
                            while (index < items.length - 1) {
                                items[index] = new Landmark();
                                input.a(items[index]);
                                input.a();
                                index++;
                            }
                            items[index] = new Landmark();
                            input.a(items[index]);
                            this.landmarkList = items;
                            break;
                        }
                        default:
                            // When storeUnknownField returns false the method returns immediately,
                            // leaving everything merged so far in place.
                            if (super.storeUnknownField(input, tag)) {
                                break;
                            } else {
                                return this;
                            }
                    }
                }
            }

            /**
             * Every constructor in this file sets the same two inherited fields, so a fresh
             * message carries no unknown field data and a cachedSize of -1.
             */
            public Pose() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            @Override // com.google.b.a.c
            public final Pose clone() {
                Pose copy;
                try {
                    copy = super.clone();
                } catch (CloneNotSupportedException e) {
                    // The class implements Cloneable, so the checked exception is rethrown as an
                    // AssertionError and callers need no catch.
                    throw new AssertionError(e);
                }
                if (this.landmarkList != null && this.landmarkList.length > 0) {
                    copy.landmarkList = new Landmark[this.landmarkList.length];
                    for (int i = 0; i < this.landmarkList.length; i++) {
                        if (this.landmarkList[i] != null) {
                            copy.landmarkList[i] = this.landmarkList[i].clone();
                        }
                    }
                }
                return copy;
            }

            @Override // com.google.b.a.c
            public final void writeTo(b output) throws IOException {
                if (this.poseId != null) {
                    output.a(1, this.poseId.intValue());
                }
                if (this.landmarkList != null && this.landmarkList.length > 0) {
                    for (int i = 0; i < this.landmarkList.length; i++) {
                        Landmark landmark = this.landmarkList[i];
                        if (landmark != null) {
                            output.a(2, landmark);
                        }
                    }
                }
                super.writeTo(output);
            }

            @Override // com.google.b.a.c
            protected final int computeSerializedSize() {
                int computeSerializedSize = super.computeSerializedSize();
                if (this.poseId != null) {
                    computeSerializedSize += b.b(1, this.poseId.intValue());
                }
                if (this.landmarkList != null && this.landmarkList.length > 0) {
                    for (int i = 0; i < this.landmarkList.length; i++) {
                        Landmark landmark = this.landmarkList[i];
                        if (landmark != null) {
                            computeSerializedSize += b.b(2, landmark);
                        }
                    }
                }
                return computeSerializedSize;
            }

            /**
             * A single point record with five integer attributes, an optional likelihood float
             * (field 2) and three float lists carried as fields 7, 8 and 9.
             */
            public static final class Landmark extends com.google.b.a.c<Landmark> implements Cloneable {
                /**
                 * Holds the shared zero-length array; volatile lets the unlocked first test in
                 * emptyArray see a fully published array without taking the lock on every call.
                 */
                private static volatile Landmark[] cache;
                private Integer landmarkType = null;
                private Float likelihood = null;
                private Integer visibility = null;
                private Integer presence = null;
                private Integer occlusion = null;
                private Integer tracking = null;
                private float[] xValues = l.b;
                private float[] yValues = l.b;
                private float[] zValues = l.b;

                // Shared empty array, created lazily under the library's init lock
                public static Landmark[] emptyArray() {
                    // Only callers that see null enter the synchronized block, and the inner test
                    // stops two threads that both saw null from creating separate arrays; after
                    // that every call returns the same instance.
                    if (cache == null) {
                        synchronized (g.a) {
                            if (cache == null) {
                                cache = new Landmark[0];
                            }
                        }
                    }
                    return cache;
                }

                @Override // com.google.b.a.i
                public final com.google.b.a.i mergeFrom(a input) throws IOException {
                    while (true) {
                        int tag = input.a();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8:
                                this.landmarkType = Integer.valueOf(input.f());
                                break;
                            case 21:
                                // Tag 21 is field 2 with the fixed 32-bit wire type; the int from
                                // input.g() is reinterpreted bit for bit as a float by
                                // Float.intBitsToFloat, not converted numerically.
                                this.likelihood = Float.valueOf(Float.intBitsToFloat(input.g()));
                                break;
                            case 24:
                                this.visibility = Integer.valueOf(input.f());
                                break;
                            case 32:
                                this.presence = Integer.valueOf(input.f());
                                break;
                            case 40:
                                this.occlusion = Integer.valueOf(input.f());
                                break;
                            case 48:
                                this.tracking = Integer.valueOf(input.f());
                                break;
                            case 58: {
                                // byteLength is divided by 4 to get the float count, so a 12-byte
                                // run appends 3 values; the limit returned by input.c is passed
                                // back to input.d only after those values are read.
                                int byteLength = input.f();
                                int limit = input.c(byteLength);
                                int count = byteLength / 4;
                                int index = this.xValues == null ? 0 : this.xValues.length;
                                float[] values = new float[count + index];
                                if (index != 0) {
                                    System.arraycopy(this.xValues, 0, values, 0, index);
                                }
                                // Filling starts at the old length, just after the copied values,
                                // and runs to the end of the enlarged array.
                                for (; index < values.length; index++) {
                                    values[index] = Float.intBitsToFloat(input.g());
                                }
                                this.xValues = values;
                                input.d(limit);
                                break;
                            }
                            case 61: {
                                // Uses the same append pattern as Pose's landmark list: the last
                                // float is read without the trailing input.a() call, which the
                                // outer loop makes instead.
                                int arrayLength = l.a(input, 61);
                                int index = this.xValues == null ? 0 : this.xValues.length;
                                float[] values = new float[arrayLength + index];
                                if (index != 0) {
                                    System.arraycopy(this.xValues, 0, values, 0, index);
                                }
                                while (index < values.length - 1) {
                                    values[index] = Float.intBitsToFloat(input.g());
                                    input.a();
                                    index++;
                                }
                                values[index] = Float.intBitsToFloat(input.g());
                                this.xValues = values;
                                break;
                            }
                            // Tags 66/69 and 74/77 repeat the field 7 logic for yValues and
                            // zValues, so a change to one pair has to be made to all three.
                            case 66: {
                                int byteLength = input.f();
                                int limit = input.c(byteLength);
                                int count = byteLength / 4;
                                int index = this.yValues == null ? 0 : this.yValues.length;
                                float[] values = new float[count + index];
                                if (index != 0) {
                                    System.arraycopy(this.yValues, 0, values, 0, index);
                                }
                                for (; index < values.length; index++) {
                                    values[index] = Float.intBitsToFloat(input.g());
                                }
                                this.yValues = values;
                                input.d(limit);
                                break;
                            }
                            case 69: {
                                int arrayLength = l.a(input, 69);
                                int index = this.yValues == null ? 0 : this.yValues.length;
                                float[] values = new float[arrayLength + index];
                                if (index != 0) {
                                    System.arraycopy(this.yValues, 0, values, 0, index);
                                }
                                while (index < values.length - 1) {
                                    values[index] = Float.intBitsToFloat(input.g());
                                    input.a();
                                    index++;
                                }
                                values[index] = Float.intBitsToFloat(input.g());
                                this.yValues = values;
                                break;
                            }
                            case 74: {
                                int byteLength = input.f();
                                int limit = input.c(byteLength);
                                int count = byteLength / 4;
                                int index = this.zValues == null ? 0 : this.zValues.length;
                                float[] values = new float[count + index];
                                if (index != 0) {
                                    System.arraycopy(this.zValues, 0, values, 0, index);
                                }
                                for (; index < values.length; index++) {
                                    values[index] = Float.intBitsToFloat(input.g());
                                }
                                this.zValues = values;
                                input.d(limit);
                                break;
                            }
                            case 77: {
                                int arrayLength = l.a(input, 77);
                                int index = this.zValues == null ? 0 : this.zValues.length;
                                float[] values = new float[arrayLength + index];
                                if (index != 0) {
                                    System.arraycopy(this.zValues, 0, values, 0, index);
                                }
                                while (index < values.length - 1) {
                                    values[index] = Float.intBitsToFloat(input.g());
                                    input.a();
                                    index++;
                                }
                                values[index] = Float.intBitsToFloat(input.g());
                                this.zValues = values;
                                break;
                            }
                            default:
                                if (super.storeUnknownField(input, tag)) {
                                    break;
                                } else {
                                    return this;
                                }
                        }
                    }
                }

                public Landmark() {
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                }

                @Override // com.google.b.a.c
                public final Landmark clone() {
                    Landmark copy;
                    try {
                        copy = super.clone();
                    } catch (CloneNotSupportedException e) {
                        throw new AssertionError(e);
                    }
                    if (this.xValues != null && this.xValues.length > 0) {
                        copy.xValues = this.xValues.clone();
                    }
                    if (this.yValues != null && this.yValues.length > 0) {
                        copy.yValues = this.yValues.clone();
                    }
                    if (this.zValues != null && this.zValues.length > 0) {
                        copy.zValues = this.zValues.clone();
                    }
                    return copy;
                }

                @Override // com.google.b.a.c
                public final void writeTo(b output) throws IOException {
                    if (this.landmarkType != null) {
                        output.a(1, this.landmarkType.intValue());
                    }
                    if (this.likelihood != null) {
                        output.a(2, this.likelihood.floatValue());
                    }
                    if (this.visibility != null) {
                        output.a(3, this.visibility.intValue());
                    }
                    if (this.presence != null) {
                        output.a(4, this.presence.intValue());
                    }
                    if (this.occlusion != null) {
                        output.a(5, this.occlusion.intValue());
                    }
                    if (this.tracking != null) {
                        output.a(6, this.tracking.intValue());
                    }
                    if (this.xValues != null && this.xValues.length > 0) {
                        for (int i = 0; i < this.xValues.length; i++) {
                            output.a(7, this.xValues[i]);
                        }
                    }
                    if (this.yValues != null && this.yValues.length > 0) {
                        for (int i = 0; i < this.yValues.length; i++) {
                            output.a(8, this.yValues[i]);
                        }
                    }
                    if (this.zValues != null && this.zValues.length > 0) {
                        for (int i = 0; i < this.zValues.length; i++) {
                            output.a(9, this.zValues[i]);
                        }
                    }
                    super.writeTo(output);
                }

                @Override // com.google.b.a.c
                protected final int computeSerializedSize() {
                    int computeSerializedSize = super.computeSerializedSize();
                    if (this.landmarkType != null) {
                        computeSerializedSize += b.b(1, this.landmarkType.intValue());
                    }
                    if (this.likelihood != null) {
                        this.likelihood.floatValue();
                        computeSerializedSize += b.b(2) + 4;
                    }
                    if (this.visibility != null) {
                        computeSerializedSize += b.b(3, this.visibility.intValue());
                    }
                    if (this.presence != null) {
                        computeSerializedSize += b.b(4, this.presence.intValue());
                    }
                    if (this.occlusion != null) {
                        computeSerializedSize += b.b(5, this.occlusion.intValue());
                    }
                    if (this.tracking != null) {
                        computeSerializedSize += b.b(6, this.tracking.intValue());
                    }
                    // Repeated floats: 4 bytes each plus a 1-byte tag per element
                    if (this.xValues != null && this.xValues.length > 0) {
                        // Field numbers 7 to 9 are below 16, so each tag takes one byte; four
                        // xValues therefore add 4*4 + 4*1 = 20 bytes.
                        computeSerializedSize = computeSerializedSize + (this.xValues.length * 4) + (this.xValues.length * 1);
                    }
                    if (this.yValues != null && this.yValues.length > 0) {
                        computeSerializedSize = computeSerializedSize + (this.yValues.length * 4) + (this.yValues.length * 1);
                    }
                    // zValues is handled in the return expression: null or empty adds nothing,
                    // otherwise five bytes per value.
                    return (this.zValues == null || this.zValues.length <= 0) ? computeSerializedSize : computeSerializedSize + (this.zValues.length * 4) + (this.zValues.length * 1);
                }
            }
        }

        /**
         * An integer pair with x as field 1 (tag 8) and y as field 2 (tag 16), both varints; every
         * Vertex array of Landmarks holds these.
         */
        public static final class Vertex extends com.google.b.a.c<Vertex> implements Cloneable {
            /**
             * Shared zero-length array for emptyArray, published through the same double-checked
             * pattern as Landmark's cache.
             */
            private static volatile Vertex[] cache;
            private Integer x = null;
            private Integer y = null;

            @Override // com.google.b.a.i
            public final com.google.b.a.i mergeFrom(a input) throws IOException {
                while (true) {
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            this.x = Integer.valueOf(input.f());
                            break;
                        case 16:
                            this.y = Integer.valueOf(input.f());
                            break;
                        default:
                            if (super.storeUnknownField(input, tag)) {
                                break;
                            } else {
                                return this;
                            }
                    }
                }
            }

            // Shared empty array, created lazily under the library's init lock
            public static Vertex[] emptyArray() {
                if (cache == null) {
                    synchronized (g.a) {
                        if (cache == null) {
                            cache = new Vertex[0];
                        }
                    }
                }
                return cache;
            }

            @Override // com.google.b.a.c
            protected final int computeSerializedSize() {
                int computeSerializedSize = super.computeSerializedSize();
                if (this.x != null) {
                    computeSerializedSize += b.b(1, this.x.intValue());
                }
                return this.y != null ? computeSerializedSize + b.b(2, this.y.intValue()) : computeSerializedSize;
            }

            public Vertex() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            @Override // com.google.b.a.c
            public final Vertex clone() {
                try {
                    return super.clone();
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
            }

            @Override // com.google.b.a.c
            public final void writeTo(b output) throws IOException {
                if (this.x != null) {
                    output.a(1, this.x.intValue());
                }
                if (this.y != null) {
                    output.a(2, this.y.intValue());
                }
                super.writeTo(output);
            }
        }

        /**
         * Holds a level as field 1 (tag 8, varint) and a text description as field 2 (tag 18,
         * length-delimited).
         */
        public static final class Category2 extends com.google.b.a.c<Category2> implements Cloneable {
            /**
             * Has no initializer, so it stays null until a value from 0 to 3 is read.
             */
            private Integer level;
            private String description = null;

            @Override // com.google.b.a.i
            public final com.google.b.a.i mergeFrom(a input) throws IOException {
                while (true) {
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            // Only levels 0 to 3 are taken; other values are skipped
                            int value = input.f();
                            // An out-of-range value such as 7 is dropped without going to
                            // storeUnknownField, so it is lost from the message and any earlier
                            // level stays in place.
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    this.level = Integer.valueOf(value);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        }
                        case 18:
                            // A later description replaces an earlier one rather than being
                            // appended.
                            this.description = input.d();
                            break;
                        default:
                            if (super.storeUnknownField(input, tag)) {
                                break;
                            } else {
                                return this;
                            }
                    }
                }
            }

            public Category2() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            @Override // com.google.b.a.c
            public final Category2 clone() {
                try {
                    return super.clone();
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
            }

            @Override // com.google.b.a.c
            public final void writeTo(b output) throws IOException {
                if (this.level != null) {
                    output.a(1, this.level.intValue());
                }
                if (this.description != null) {
                    output.a(2, this.description);
                }
                super.writeTo(output);
            }

            @Override // com.google.b.a.c
            protected final int computeSerializedSize() {
                int computeSerializedSize = super.computeSerializedSize();
                if (this.level != null) {
                    computeSerializedSize += b.b(1, this.level.intValue());
                }
                return this.description != null ? computeSerializedSize + b.b(2, this.description) : computeSerializedSize;
            }
        }
    }
}
