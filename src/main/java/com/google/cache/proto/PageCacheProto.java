/*
 * Defines the message classes of a page cache protocol, each extending the generic base
 * com.google.b.a.c and encoding itself with protocol buffer tags, where a tag is the field number
 * times 8 plus the wire type. Every class declares mergeFrom, which reads tags in a loop and fills
 * the matching fields. All but three also declare writeTo, which emits the set fields in
 * field-number order, and computeSerializedSize, which adds up one term per set field in the same
 * order; the field-less Empty, Marker and Stub inherit both. A null field means absent and is
 * skipped on both paths. Messages nest: Envelope carries a Batch, Batch carries a Record and
 * repeated Entry elements, Update carries a Group of repeated Source elements, and Request2 and
 * Reply each hold several nested messages of their own.
 */
package com.google.cache.proto;

import com.google.b.a.a;
import com.google.b.a.b;
import com.google.b.a.g;
import com.google.b.a.i;
import com.google.b.a.l;
import com.google.protocol.messages.Config;
import com.google.protocol.messages.Label;
import com.google.protocol.messages.Point;
import com.google.cache.api.proto.common.types.Source;
import com.google.cache.api.proto.data.Info;

import java.io.IOException;

/**
 * Serves as a namespace only: classes declared inside an interface are implicitly public and
 * static, so callers reach them as PageCacheProto.Request2, PageCacheProto.Batch and so on without
 * an enclosing instance.
 */
public interface PageCacheProto {
    /**
     * Request message with eight optional fields. On the wire they are numbered 1 to 8 as
     * timestamp, header, batch, info, content, extra, attachment and options, which is not the
     * declaration order below. Only the numbers used in writeTo, computeSerializedSize and
     * mergeFrom decide the encoding, so those three methods must be changed together.
     */
    final class Request2 extends com.google.b.a.c<Request2> {
        /**
         * Field 1, a 64-bit integer written as a varint; while null it is neither written nor
         * counted in the size.
         */
        public Long timestamp = null;
        public Spec info = null;
        public Flag content = null;
        public Options options = null;
        public Field extra = null;
        public Item attachment = null;
        public Point header = null;
        public Empty batch = null;

        /**
         * Every field starts null, so a fresh instance emits none of its own fields until the
         * caller sets some.
         */
        public Request2() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        /**
         * Nested message with field 1 level (int), field 2 label (string) and field 3 enabled
         * (bool); as in the outer class, the declaration order differs from the wire numbers.
         */
        public static final class Options extends com.google.b.a.c<Options> {
            public String label = null;
            public Integer level = null;
            public Boolean enabled = null;

            public Options() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            @Override
            public final void writeTo(b output) throws IOException {
                // Fields are emitted in ascending number order; mergeFrom does not depend on that
                // order, because it dispatches on each tag as it arrives.
                if (this.level != null) {
                    output.a(1, this.level.intValue());
                }
                if (this.label != null) {
                    output.a(2, this.label);
                }
                if (this.enabled != null) {
                    output.a(3, this.enabled.booleanValue());
                }
                // The base class writes its part after all of this message's own fields.
                super.writeTo(output);
            }

            @Override
            protected final int computeSerializedSize() {
                // Starts from the base class's size and adds one term per set field, with the same
                // numbers writeTo uses; if the two disagree, the computed size no longer matches
                // the bytes written.
                int size = super.computeSerializedSize();
                if (this.level != null) {
                    size += b.b(1, this.level.intValue());
                }
                if (this.label != null) {
                    size += b.b(2, this.label);
                }
                if (this.enabled != null) {
                    // A protocol buffer bool always takes one value byte, so the term is b.b(3)
                    // for field 3 plus 1 whatever the value is; the unboxed value itself plays no
                    // part in the sum.
                    this.enabled.booleanValue();
                    return size + (b.b(3) + 1);
                }
                return size;
            }

            @Override
            public final i mergeFrom(a input) throws IOException {
                i result;
                loop:
                while (true) {
                    // Tags here follow field times 8 plus wire type: 8 is field 1 as a varint
                    // (1*8+0), 18 is field 2 length-delimited (2*8+2) and 24 is field 3 as a
                    // varint (3*8+0). A tag of 0 ends the loop and returns this message.
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            result = this;
                            break loop;
                        case 8:
                            // Scalar fields are simply overwritten, so when the same field appears
                            // twice in the input the last value wins.
                            this.level = input.f();
                            break;
                        case 18:
                            this.label = input.d();
                            break;
                        case 24:
                            this.enabled = input.c();
                            break;
                        // Any other tag goes to storeUnknownField. A true result keeps the loop
                        // going; a false one stops parsing at once and returns this message with
                        // whatever fields were read up to that point.
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            } else {
                                result = this;
                                break loop;
                            }
                    }
                }
                return result;
            }
        }

        @Override
        public final void writeTo(b output) throws IOException {
            // Writes fields 1 to 8 in number order. The scalar timestamp is given as a long, while
            // each nested message is handed over whole together with its field number.
            if (this.timestamp != null) {
                output.a(1, this.timestamp.longValue());
            }
            if (this.header != null) {
                output.a(2, this.header);
            }
            if (this.batch != null) {
                output.a(3, this.batch);
            }
            if (this.info != null) {
                output.a(4, this.info);
            }
            if (this.content != null) {
                output.a(5, this.content);
            }
            if (this.extra != null) {
                output.a(6, this.extra);
            }
            if (this.attachment != null) {
                output.a(7, this.attachment);
            }
            if (this.options != null) {
                output.a(8, this.options);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Adds one term per set field in the same order writeTo uses. The last field, options,
            // returns early instead of adding, which gives the same total as falling through.
            // Example: with only timestamp and options set, the result is the base size plus the
            // term for field 1 plus the term for field 8.
            int size = super.computeSerializedSize();
            if (this.timestamp != null) {
                size += b.b(1, this.timestamp.longValue());
            }
            if (this.header != null) {
                size += b.b(2, this.header);
            }
            if (this.batch != null) {
                size += b.b(3, this.batch);
            }
            if (this.info != null) {
                size += b.b(4, this.info);
            }
            if (this.content != null) {
                size += b.b(5, this.content);
            }
            if (this.extra != null) {
                size += b.b(6, this.extra);
            }
            if (this.attachment != null) {
                size += b.b(7, this.attachment);
            }
            if (this.options != null) {
                return size + b.b(8, this.options);
            }
            return size;
        }

        @Override
        public final i mergeFrom(a input) throws IOException {
            i result;
            loop:
            while (true) {
                // Tags 18 to 66 in steps of 8 are fields 2 to 8, all with wire type 2, the
                // length-delimited form used for nested messages; for example 66 = 8*8+2 is
                // options and 34 = 4*8+2 is info.
                int tag = input.a();
                switch (tag) {
                    case 0:
                        result = this;
                        break loop;
                    case 8:
                        this.timestamp = input.b();
                        break;
                    case 18:
                        // A nested message is created only while its field is still null; an
                        // existing one is passed to input again rather than replaced, so a second
                        // occurrence of field 2 is read into the same Point object instead of
                        // discarding the first.
                        if (this.header == null) {
                            this.header = new Point();
                        }
                        input.a(this.header);
                        break;
                    case 26:
                        if (this.batch == null) {
                            this.batch = new Empty();
                        }
                        input.a(this.batch);
                        break;
                    case 34:
                        if (this.info == null) {
                            this.info = new Spec();
                        }
                        input.a(this.info);
                        break;
                    case 42:
                        if (this.content == null) {
                            this.content = new Flag();
                        }
                        input.a(this.content);
                        break;
                    case 50:
                        if (this.extra == null) {
                            this.extra = new Field();
                        }
                        input.a(this.extra);
                        break;
                    case 58:
                        if (this.attachment == null) {
                            this.attachment = new Item();
                        }
                        input.a(this.attachment);
                        break;
                    case 66:
                        if (this.options == null) {
                            this.options = new Options();
                        }
                        input.a(this.options);
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        } else {
                            result = this;
                            break loop;
                        }
                }
            }
            return result;
        }

        /**
         * Nested message with field 1 source (a Source message), field 2 flag (bool) and field 3
         * title (string).
         */
        public static final class Field extends com.google.b.a.c<Field> {
            public Source source = null;
            public Boolean flag = null;
            public String title = null;

            public Field() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            @Override
            public final void writeTo(b output) throws IOException {
                if (this.source != null) {
                    output.a(1, this.source);
                }
                if (this.flag != null) {
                    output.a(2, this.flag.booleanValue());
                }
                if (this.title != null) {
                    output.a(3, this.title);
                }
                super.writeTo(output);
            }

            @Override
            protected final int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.source != null) {
                    size += b.b(1, this.source);
                }
                if (this.flag != null) {
                    // Adds the same fixed bool size as elsewhere, but does not return here, since
                    // title, field 3, still has to be counted.
                    this.flag.booleanValue();
                    size += b.b(2) + 1;
                }
                if (this.title != null) {
                    return size + b.b(3, this.title);
                }
                return size;
            }

            @Override
            public final i mergeFrom(a input) throws IOException {
                i result;
                loop:
                while (true) {
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            result = this;
                            break loop;
                        // 10 = 1*8+2 for the nested source, 16 = 2*8+0 for the bool and 26 = 3*8+2
                        // for the string; strings, byte arrays and nested messages all share wire
                        // type 2.
                        case 10:
                            if (this.source == null) {
                                this.source = new Source();
                            }
                            input.a(this.source);
                            break;
                        case 16:
                            this.flag = input.c();
                            break;
                        case 26:
                            this.title = input.d();
                            break;
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            } else {
                                result = this;
                                break loop;
                            }
                    }
                }
                return result;
            }
        }

        /**
         * Nested message with field 1 data (bytes), field 2 config (a Label message), field 3
         * source (a Source message) and field 4 active (bool).
         */
        public static final class Spec extends com.google.b.a.c<Spec> {
            public byte[] data = null;
            public Label config = null;
            public Source source = null;
            public Boolean active = null;

            public Spec() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            @Override
            public final void writeTo(b output) throws IOException {
                if (this.data != null) {
                    output.a(1, this.data);
                }
                if (this.config != null) {
                    output.a(2, this.config);
                }
                if (this.source != null) {
                    output.a(3, this.source);
                }
                if (this.active != null) {
                    output.a(4, this.active.booleanValue());
                }
                super.writeTo(output);
            }

            @Override
            protected final int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.data != null) {
                    size += b.b(1, this.data);
                }
                if (this.config != null) {
                    size += b.b(2, this.config);
                }
                if (this.source != null) {
                    size += b.b(3, this.source);
                }
                if (this.active != null) {
                    // active is the last field, so its fixed-size bool term is returned directly.
                    this.active.booleanValue();
                    return size + (b.b(4) + 1);
                }
                return size;
            }

            @Override
            public final i mergeFrom(a input) throws IOException {
                i result;
                loop:
                while (true) {
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            result = this;
                            break loop;
                        case 10:
                            // The byte array is replaced wholesale on each occurrence, unlike
                            // config and source, which are reused when already set.
                            this.data = input.e();
                            break;
                        case 18:
                            if (this.config == null) {
                                this.config = new Label();
                            }
                            input.a(this.config);
                            break;
                        case 26:
                            if (this.source == null) {
                                this.source = new Source();
                            }
                            input.a(this.source);
                            break;
                        // 32 = 4*8+0, the varint form of field 4.
                        case 32:
                            this.active = input.c();
                            break;
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            } else {
                                result = this;
                                break loop;
                            }
                    }
                }
                return result;
            }
        }

        /**
         * Nested message with field 1 source and field 2 flag; the declaration lists flag first,
         * but writeTo and computeSerializedSize handle source first because its number is lower.
         */
        public static final class Flag extends com.google.b.a.c<Flag> {
            public Boolean flag = null;
            public Source source = null;

            public Flag() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            @Override
            public final void writeTo(b output) throws IOException {
                if (this.source != null) {
                    output.a(1, this.source);
                }
                if (this.flag != null) {
                    output.a(2, this.flag.booleanValue());
                }
                super.writeTo(output);
            }

            @Override
            protected final int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.source != null) {
                    size += b.b(1, this.source);
                }
                if (this.flag != null) {
                    this.flag.booleanValue();
                    return size + (b.b(2) + 1);
                }
                return size;
            }

            @Override
            public final i mergeFrom(a input) throws IOException {
                i result;
                loop:
                while (true) {
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            result = this;
                            break loop;
                        // 10 = 1*8+2 for the nested Source, 16 = 2*8+0 for the bool.
                        case 10:
                            if (this.source == null) {
                                this.source = new Source();
                            }
                            input.a(this.source);
                            break;
                        case 16:
                            this.flag = input.c();
                            break;
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            } else {
                                result = this;
                                break loop;
                            }
                    }
                }
                return result;
            }
        }

        /**
         * Message with no fields of its own. It declares no writeTo or computeSerializedSize, so
         * both are inherited from the base class, and its mergeFrom hands every tag except 0 to
         * storeUnknownField.
         */
        public static final class Empty extends com.google.b.a.c<Empty> {
            public Empty() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            @Override
            public final i mergeFrom(a input) throws IOException {
                i result;
                loop:
                while (true) {
                    // With no known fields, the only ways out are a tag of 0 or a false result
                    // from storeUnknownField.
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            result = this;
                            break loop;
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            } else {
                                result = this;
                                break loop;
                            }
                    }
                }
                return result;
            }
        }

        /**
         * Nested message with field 1 data (bytes) and field 2 index (int).
         */
        public static final class Item extends com.google.b.a.c<Item> {
            public byte[] data = null;
            public Integer index = null;

            public Item() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            @Override
            public final void writeTo(b output) throws IOException {
                if (this.data != null) {
                    output.a(1, this.data);
                }
                if (this.index != null) {
                    output.a(2, this.index.intValue());
                }
                super.writeTo(output);
            }

            @Override
            protected final int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.data != null) {
                    size += b.b(1, this.data);
                }
                if (this.index != null) {
                    // index is the last field, so its term is returned directly rather than added
                    // and then returned.
                    return size + b.b(2, this.index.intValue());
                }
                return size;
            }

            @Override
            public final i mergeFrom(a input) throws IOException {
                i result;
                loop:
                while (true) {
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            result = this;
                            break loop;
                        // 10 = 1*8+2 for the byte array, 16 = 2*8+0 for the varint index.
                        case 10:
                            this.data = input.e();
                            break;
                        case 16:
                            this.index = input.f();
                            break;
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            } else {
                                result = this;
                                break loop;
                            }
                    }
                }
                return result;
            }
        }
    }

    /**
     * Top-level message pairing a Batch (field 1) with a raw byte array (field 2).
     */
    final class Envelope extends com.google.b.a.c<Envelope> {
        public Batch batch = null;
        public byte[] data = null;

        public Envelope() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        @Override
        public final void writeTo(b output) throws IOException {
            if (this.batch != null) {
                output.a(1, this.batch);
            }
            if (this.data != null) {
                output.a(2, this.data);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.batch != null) {
                size += b.b(1, this.batch);
            }
            if (this.data != null) {
                // data is the last field, so its term is returned directly.
                return size + b.b(2, this.data);
            }
            return size;
        }

        @Override
        public final i mergeFrom(a input) throws IOException {
            i result;
            loop:
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        result = this;
                        break loop;
                    // The Batch is created the first time tag 10 appears and reused after that,
                    // while tag 18 replaces data each time it is seen.
                    case 10:
                        if (this.batch == null) {
                            this.batch = new Batch();
                        }
                        input.a(this.batch);
                        break;
                    case 18:
                        this.data = input.e();
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        } else {
                            result = this;
                            break loop;
                        }
                }
            }
            return result;
        }
    }

    /**
     * Reply message with field 1 header (Point), field 2 content (Blob), field 3 status (Status),
     * field 4 done (bool) and field 5 detail (Detail).
     */
    final class Reply extends com.google.b.a.c<Reply> {
        public Blob content = null;
        public Detail detail = null;
        public Status status = null;
        public Point header = null;
        public Boolean done = null;

        public Reply() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        /**
         * Wraps a single byte-array field 1; while raw is null the message adds nothing beyond the
         * base class's size.
         */
        public static final class Blob extends com.google.b.a.c<Blob> {
            public byte[] raw = null;

            public Blob() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            @Override
            public final void writeTo(b output) throws IOException {
                if (this.raw != null) {
                    output.a(1, this.raw);
                }
                super.writeTo(output);
            }

            @Override
            protected final int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.raw != null) {
                    return size + b.b(1, this.raw);
                }
                return size;
            }

            @Override
            public final i mergeFrom(a input) throws IOException {
                i result;
                loop:
                while (true) {
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            result = this;
                            break loop;
                        case 10:
                            this.raw = input.e();
                            break;
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            } else {
                                result = this;
                                break loop;
                            }
                    }
                }
                return result;
            }
        }

        @Override
        public final void writeTo(b output) throws IOException {
            // Writes fields 1 to 5 in number order; done is the only scalar among them.
            if (this.header != null) {
                output.a(1, this.header);
            }
            if (this.content != null) {
                output.a(2, this.content);
            }
            if (this.status != null) {
                output.a(3, this.status);
            }
            if (this.done != null) {
                output.a(4, this.done.booleanValue());
            }
            if (this.detail != null) {
                output.a(5, this.detail);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += b.b(1, this.header);
            }
            if (this.content != null) {
                size += b.b(2, this.content);
            }
            if (this.status != null) {
                size += b.b(3, this.status);
            }
            if (this.done != null) {
                this.done.booleanValue();
                // done is not the last field here, so the fixed bool term is added and the method
                // goes on to count detail.
                size += b.b(4) + 1;
            }
            if (this.detail != null) {
                return size + b.b(5, this.detail);
            }
            return size;
        }

        @Override
        public final i mergeFrom(a input) throws IOException {
            i result;
            loop:
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        result = this;
                        break loop;
                    case 10:
                        if (this.header == null) {
                            this.header = new Point();
                        }
                        input.a(this.header);
                        break;
                    case 18:
                        if (this.content == null) {
                            this.content = new Blob();
                        }
                        input.a(this.content);
                        break;
                    case 26:
                        if (this.status == null) {
                            this.status = new Status();
                        }
                        input.a(this.status);
                        break;
                    // 32 = 4*8+0, the varint form of the done flag; 42 = 5*8+2 is the nested
                    // detail.
                    case 32:
                        this.done = input.c();
                        break;
                    case 42:
                        if (this.detail == null) {
                            this.detail = new Detail();
                        }
                        input.a(this.detail);
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        } else {
                            result = this;
                            break loop;
                        }
                }
            }
            return result;
        }

        /**
         * Nested message with field 1 code (int), field 2 data (bytes), field 3 status (a Config
         * message) and field 4 ok (bool).
         */
        public static final class Detail extends com.google.b.a.c<Detail> {
            public Integer code = null;
            public byte[] data = null;
            public Config status = null;
            public Boolean ok = null;

            public Detail() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            @Override
            public final void writeTo(b output) throws IOException {
                if (this.code != null) {
                    output.a(1, this.code.intValue());
                }
                if (this.data != null) {
                    output.a(2, this.data);
                }
                if (this.status != null) {
                    output.a(3, this.status);
                }
                if (this.ok != null) {
                    output.a(4, this.ok.booleanValue());
                }
                super.writeTo(output);
            }

            @Override
            protected final int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.code != null) {
                    size += b.b(1, this.code.intValue());
                }
                if (this.data != null) {
                    size += b.b(2, this.data);
                }
                if (this.status != null) {
                    size += b.b(3, this.status);
                }
                if (this.ok != null) {
                    this.ok.booleanValue();
                    // ok is the last field, so its fixed-size bool term is returned directly.
                    return size + (b.b(4) + 1);
                }
                return size;
            }

            @Override
            public final i mergeFrom(a input) throws IOException {
                i result;
                loop:
                while (true) {
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            result = this;
                            break loop;
                        // Tags 8, 18, 26 and 32 are fields 1 to 4; only field 3 is a nested
                        // message, so only it is created on demand and reused.
                        case 8:
                            this.code = input.f();
                            break;
                        case 18:
                            this.data = input.e();
                            break;
                        case 26:
                            if (this.status == null) {
                                this.status = new Config();
                            }
                            input.a(this.status);
                            break;
                        case 32:
                            this.ok = input.c();
                            break;
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            } else {
                                result = this;
                                break loop;
                            }
                    }
                }
                return result;
            }
        }

        /**
         * Single bool field 1. Set to true or to false it adds the same size; only null leaves it
         * out.
         */
        public static final class Status extends com.google.b.a.c<Status> {
            public Boolean enabled = null;

            public Status() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            @Override
            public final void writeTo(b output) throws IOException {
                if (this.enabled != null) {
                    output.a(1, this.enabled.booleanValue());
                }
                super.writeTo(output);
            }

            @Override
            protected final int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.enabled != null) {
                    this.enabled.booleanValue();
                    return size + (b.b(1) + 1);
                }
                return size;
            }

            @Override
            public final i mergeFrom(a input) throws IOException {
                i result;
                loop:
                while (true) {
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            result = this;
                            break loop;
                        case 8:
                            this.enabled = input.c();
                            break;
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            } else {
                                result = this;
                                break loop;
                            }
                    }
                }
                return result;
            }
        }
    }

    /**
     * Message with field 1 timestamp (long), field 2 header (Point), field 3 batch (Stub), field 4
     * info (Marker), field 5 payload (Payload) and field 6 meta (Group).
     */
    final class Update extends com.google.b.a.c<Update> {
        public Group meta = null;
        public Payload payload = null;
        public Marker info = null;
        public Stub batch = null;
        public Point header = null;
        public Long timestamp = null;

        public Update() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        /**
         * Wraps a single byte-array field 1, written only when raw is set.
         */
        public static final class Payload extends com.google.b.a.c<Payload> {
            public byte[] raw = null;

            public Payload() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            @Override
            public final void writeTo(b output) throws IOException {
                if (this.raw != null) {
                    output.a(1, this.raw);
                }
                super.writeTo(output);
            }

            @Override
            protected final int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.raw != null) {
                    return size + b.b(1, this.raw);
                }
                return size;
            }

            @Override
            public final i mergeFrom(a input) throws IOException {
                i result;
                loop:
                while (true) {
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            result = this;
                            break loop;
                        case 10:
                            this.raw = input.e();
                            break;
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            } else {
                                result = this;
                                break loop;
                            }
                    }
                }
                return result;
            }
        }

        /**
         * Message with no fields of its own; like Empty, it inherits writeTo and
         * computeSerializedSize and its mergeFrom passes every non-zero tag to storeUnknownField.
         */
        public static final class Marker extends com.google.b.a.c<Marker> {
            public Marker() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            @Override
            public final i mergeFrom(a input) throws IOException {
                i result;
                loop:
                while (true) {
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            result = this;
                            break loop;
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            } else {
                                result = this;
                                break loop;
                            }
                    }
                }
                return result;
            }
        }

        @Override
        public final void writeTo(b output) throws IOException {
            // Writes fields 1 to 6 in number order, starting with the only scalar, timestamp.
            if (this.timestamp != null) {
                output.a(1, this.timestamp.longValue());
            }
            if (this.header != null) {
                output.a(2, this.header);
            }
            if (this.batch != null) {
                output.a(3, this.batch);
            }
            if (this.info != null) {
                output.a(4, this.info);
            }
            if (this.payload != null) {
                output.a(5, this.payload);
            }
            if (this.meta != null) {
                output.a(6, this.meta);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.timestamp != null) {
                size += b.b(1, this.timestamp.longValue());
            }
            if (this.header != null) {
                size += b.b(2, this.header);
            }
            if (this.batch != null) {
                size += b.b(3, this.batch);
            }
            if (this.info != null) {
                size += b.b(4, this.info);
            }
            if (this.payload != null) {
                size += b.b(5, this.payload);
            }
            if (this.meta != null) {
                // meta is the last field, so its term is returned directly.
                return size + b.b(6, this.meta);
            }
            return size;
        }

        @Override
        public final i mergeFrom(a input) throws IOException {
            i result;
            loop:
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        result = this;
                        break loop;
                    // 8 = 1*8+0 is the varint timestamp; 18 through 50 in steps of 8 are fields 2
                    // to 6, each a nested message created on first sight and reused afterwards.
                    case 8:
                        this.timestamp = input.b();
                        break;
                    case 18:
                        if (this.header == null) {
                            this.header = new Point();
                        }
                        input.a(this.header);
                        break;
                    case 26:
                        if (this.batch == null) {
                            this.batch = new Stub();
                        }
                        input.a(this.batch);
                        break;
                    case 34:
                        if (this.info == null) {
                            this.info = new Marker();
                        }
                        input.a(this.info);
                        break;
                    case 42:
                        if (this.payload == null) {
                            this.payload = new Payload();
                        }
                        input.a(this.payload);
                        break;
                    case 50:
                        if (this.meta == null) {
                            this.meta = new Group();
                        }
                        input.a(this.meta);
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        } else {
                            result = this;
                            break loop;
                        }
                }
            }
            return result;
        }

        /**
         * Message with no fields of its own, used for the batch field of Update; its behavior
         * matches Marker and Empty.
         */
        public static final class Stub extends com.google.b.a.c<Stub> {
            public Stub() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            @Override
            public final i mergeFrom(a input) throws IOException {
                i result;
                loop:
                while (true) {
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            result = this;
                            break loop;
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            } else {
                                result = this;
                                break loop;
                            }
                    }
                }
                return result;
            }
        }

        /**
         * Holds two repeated Source fields, sources as field 1 and targets as field 2. Both start
         * as Source.emptyArray() rather than null, but writeTo and computeSerializedSize accept
         * null as well and treat it as empty.
         */
        public static final class Group extends com.google.b.a.c<Group> {
            public Source[] sources = Source.emptyArray();
            public Source[] targets = Source.emptyArray();

            public Group() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            @Override
            public final void writeTo(b output) throws IOException {
                // Each non-null element is written as a separate occurrence of field 1, and null
                // slots are skipped. Example: an array [s1, null, s2] produces two occurrences and
                // is read back as a two-element array.
                if (this.sources != null && this.sources.length > 0) {
                    for (int i = 0; i < this.sources.length; i++) {
                        Source element = this.sources[i];
                        if (element != null) {
                            output.a(1, element);
                        }
                    }
                }
                if (this.targets != null && this.targets.length > 0) {
                    for (int i2 = 0; i2 < this.targets.length; i2++) {
                        Source element2 = this.targets[i2];
                        if (element2 != null) {
                            output.a(2, element2);
                        }
                    }
                }
                super.writeTo(output);
            }

            @Override
            protected final int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.sources != null && this.sources.length > 0) {
                    for (int i = 0; i < this.sources.length; i++) {
                        Source element = this.sources[i];
                        if (element != null) {
                            size += b.b(1, element);
                        }
                    }
                }
                // Returns early when targets is null or empty; otherwise adds one term per
                // non-null element, matching what writeTo emits.
                if (this.targets == null || this.targets.length <= 0) {
                    return size;
                }
                for (int i2 = 0; i2 < this.targets.length; i2++) {
                    Source element2 = this.targets[i2];
                    if (element2 != null) {
                        size += b.b(2, element2);
                    }
                }
                return size;
            }

            @Override
            public final i mergeFrom(a input) throws IOException {
                i result;
                loop:
                while (true) {
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            result = this;
                            break loop;
                        case 10:
                            // Append the run of consecutive entries with this tag.
                            int arrayLength = l.a(input, 10);
                            // i starts at the existing length, so new elements are appended after
                            // those kept from earlier occurrences. Example: with 2 sources already
                            // present and a count of 3, newArray has 5 slots; slots 0 and 1 are
                            // copied, 2 and 3 are filled inside the loop and slot 4 after it.
                            int i = this.sources == null ? 0 : this.sources.length;
                            Source[] newArray = new Source[(arrayLength + i)];
                            if (i != 0) {
                                System.arraycopy(this.sources, 0, newArray, 0, i);
                            }
                            // Every element except the last is followed by input.a(), the same
                            // call the loop top uses to obtain a tag, and its value is dropped
                            // here; the last element skips it, leaving that call to the top of the
                            // outer loop.
                            while (i < newArray.length - 1) {
                                newArray[i] = new Source();
                                input.a(newArray[i]);
                                input.a();
                                i++;
                            }
                            newArray[i] = new Source();
                            input.a(newArray[i]);
                            // The field is switched to the new array only after every element has
                            // been read, so if a read throws, the earlier array stays in place.
                            this.sources = newArray;
                            break;
                        case 18:
                            // Same append scheme as sources, but for targets under tag 18 = 2*8+2.
                            int arrayLength2 = l.a(input, 18);
                            int i2 = this.targets == null ? 0 : this.targets.length;
                            Source[] newArray2 = new Source[(arrayLength2 + i2)];
                            if (i2 != 0) {
                                System.arraycopy(this.targets, 0, newArray2, 0, i2);
                            }
                            while (i2 < newArray2.length - 1) {
                                newArray2[i2] = new Source();
                                input.a(newArray2[i2]);
                                input.a();
                                i2++;
                            }
                            newArray2[i2] = new Source();
                            input.a(newArray2[i2]);
                            this.targets = newArray2;
                            break;
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            } else {
                                result = this;
                                break loop;
                            }
                    }
                }
                return result;
            }
        }
    }

    /**
     * Message with field 1 meta (Point), field 2 info (Info), field 3 summary (Record) and
     * repeated field 4 entries (Entry). entries starts as the shared Entry.emptyArray() instance
     * rather than null.
     */
    final class Batch extends com.google.b.a.c<Batch> {
        public Point meta = null;
        public Info info = null;
        public Record summary = null;
        public Entry[] entries = Entry.emptyArray();

        public Batch() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        @Override
        public final void writeTo(b output) throws IOException {
            if (this.meta != null) {
                output.a(1, this.meta);
            }
            if (this.info != null) {
                output.a(2, this.info);
            }
            if (this.summary != null) {
                output.a(3, this.summary);
            }
            // Each non-null entry becomes its own occurrence of field 4; null slots are skipped.
            if (this.entries != null && this.entries.length > 0) {
                for (int i = 0; i < this.entries.length; i++) {
                    Entry element = this.entries[i];
                    if (element != null) {
                        output.a(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.meta != null) {
                size += b.b(1, this.meta);
            }
            if (this.info != null) {
                size += b.b(2, this.info);
            }
            if (this.summary != null) {
                size += b.b(3, this.summary);
            }
            // Returns early when entries is null or empty; otherwise adds one term per non-null
            // element, matching writeTo.
            if (this.entries == null || this.entries.length <= 0) {
                return size;
            }
            for (int i = 0; i < this.entries.length; i++) {
                Entry element = this.entries[i];
                if (element != null) {
                    size += b.b(4, element);
                }
            }
            return size;
        }

        @Override
        public final i mergeFrom(a input) throws IOException {
            i result;
            loop:
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        result = this;
                        break loop;
                    case 10:
                        if (this.meta == null) {
                            this.meta = new Point();
                        }
                        input.a(this.meta);
                        break;
                    case 18:
                        if (this.info == null) {
                            this.info = new Info();
                        }
                        input.a(this.info);
                        break;
                    case 26:
                        if (this.summary == null) {
                            this.summary = new Record();
                        }
                        input.a(this.summary);
                        break;
                    case 34:
                        // Append the run of consecutive entries with this tag.
                        int arrayLength = l.a(input, 34);
                        // Appends after any entries kept from earlier occurrences. Example:
                        // starting from the empty default with a count of 4, newArray has 4 slots,
                        // nothing is copied, slots 0 to 2 are filled in the loop and slot 3 after
                        // it.
                        int i = this.entries == null ? 0 : this.entries.length;
                        Entry[] newArray = new Entry[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.entries, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new Entry();
                            input.a(newArray[i]);
                            input.a();
                            i++;
                        }
                        newArray[i] = new Entry();
                        input.a(newArray[i]);
                        // Assigned only after every element has been read, so a failed read leaves
                        // the earlier array in place.
                        this.entries = newArray;
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        } else {
                            result = this;
                            break loop;
                        }
                }
            }
            return result;
        }

        /**
         * Nested message with field 1 level (int), field 2 payload (bytes), field 3 timestamp
         * (long) and field 4 detail (a Config message).
         */
        public static final class Record extends com.google.b.a.c<Record> {
            public Integer level = null;
            public byte[] payload = null;
            public Long timestamp = null;
            public Config detail = null;

            public Record() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            @Override
            public final void writeTo(b output) throws IOException {
                if (this.level != null) {
                    output.a(1, this.level.intValue());
                }
                if (this.payload != null) {
                    output.a(2, this.payload);
                }
                if (this.timestamp != null) {
                    output.a(3, this.timestamp.longValue());
                }
                if (this.detail != null) {
                    output.a(4, this.detail);
                }
                super.writeTo(output);
            }

            @Override
            protected final int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.level != null) {
                    size += b.b(1, this.level.intValue());
                }
                if (this.payload != null) {
                    size += b.b(2, this.payload);
                }
                if (this.timestamp != null) {
                    size += b.b(3, this.timestamp.longValue());
                }
                if (this.detail != null) {
                    // detail is the last field, so its term is returned directly.
                    return size + b.b(4, this.detail);
                }
                return size;
            }

            @Override
            public final i mergeFrom(a input) throws IOException {
                i result;
                loop:
                while (true) {
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            result = this;
                            break loop;
                        // Tags 8, 18, 24 and 34 are fields 1 to 4; only the Config under 34 is
                        // created on demand and reused, while the other three are overwritten.
                        case 8:
                            this.level = input.f();
                            break;
                        case 18:
                            this.payload = input.e();
                            break;
                        case 24:
                            this.timestamp = input.b();
                            break;
                        case 34:
                            if (this.detail == null) {
                                this.detail = new Config();
                            }
                            input.a(this.detail);
                            break;
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            } else {
                                result = this;
                                break loop;
                            }
                    }
                }
                return result;
            }
        }
    }

    /**
     * Message with field 1 header (Point) and field 2 body (bytes).
     */
    final class Chunk extends com.google.b.a.c<Chunk> {
        public Point header = null;
        public byte[] body = null;

        public Chunk() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        @Override
        public final void writeTo(b output) throws IOException {
            if (this.header != null) {
                output.a(1, this.header);
            }
            if (this.body != null) {
                output.a(2, this.body);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += b.b(1, this.header);
            }
            if (this.body != null) {
                // body is the last field, so its term is returned directly.
                return size + b.b(2, this.body);
            }
            return size;
        }

        @Override
        public final i mergeFrom(a input) throws IOException {
            i result;
            loop:
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        result = this;
                        break loop;
                    case 10:
                        if (this.header == null) {
                            this.header = new Point();
                        }
                        input.a(this.header);
                        break;
                    case 18:
                        this.body = input.e();
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        } else {
                            result = this;
                            break loop;
                        }
                }
            }
            return result;
        }
    }

    /**
     * Message with field 1 header (Point), field 2 name (string) and field 3 size (long).
     */
    final class Meta extends com.google.b.a.c<Meta> {
        public Point header = null;
        public Long size = null;
        public String name = null;

        public Meta() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        @Override
        public final void writeTo(b output) throws IOException {
            if (this.header != null) {
                output.a(1, this.header);
            }
            if (this.name != null) {
                output.a(2, this.name);
            }
            if (this.size != null) {
                output.a(3, this.size.longValue());
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // The local int size shadows the Long field size inside this method, which is why the
            // field has to be read as this.size; without this. the checks would refer to the local
            // counter.
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += b.b(1, this.header);
            }
            if (this.name != null) {
                size += b.b(2, this.name);
            }
            if (this.size != null) {
                return size + b.b(3, this.size.longValue());
            }
            return size;
        }

        @Override
        public final i mergeFrom(a input) throws IOException {
            i result;
            loop:
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        result = this;
                        break loop;
                    case 10:
                        if (this.header == null) {
                            this.header = new Point();
                        }
                        input.a(this.header);
                        break;
                    case 18:
                        this.name = input.d();
                        break;
                    // 24 = 3*8+0, the varint form of the long size field.
                    case 24:
                        this.size = input.b();
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        } else {
                            result = this;
                            break loop;
                        }
                }
            }
            return result;
        }
    }

    /**
     * Repeated element of Batch with field 1 key (string) and field 2 version (long).
     */
    final class Entry extends com.google.b.a.c<Entry> {
        /**
         * volatile, so that a thread seeing a non-null value outside the lock also sees the
         * finished array; the double check in emptyArray relies on this.
         */
        private static volatile Entry[] cachedEmpty = null;
        public Long version = null;
        public String key = null;

        public Entry() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        @Override
        public final void writeTo(b output) throws IOException {
            if (this.key != null) {
                output.a(1, this.key);
            }
            if (this.version != null) {
                output.a(2, this.version.longValue());
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.key != null) {
                size += b.b(1, this.key);
            }
            if (this.version != null) {
                return size + b.b(2, this.version.longValue());
            }
            return size;
        }

        @Override
        public final i mergeFrom(a input) throws IOException {
            i result;
            loop:
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        result = this;
                        break loop;
                    // 10 = 1*8+2 for the string key, 16 = 2*8+0 for the varint version.
                    case 10:
                        this.key = input.d();
                        break;
                    case 16:
                        this.version = input.b();
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        } else {
                            result = this;
                            break loop;
                        }
                }
            }
            return result;
        }

        // Shared empty array, created lazily under the library's init lock.
        public static Entry[] emptyArray() {
            // The outer check skips the lock once the array exists. The inner check, made under
            // the lock, stops two threads that both saw null from each creating an array. Sharing
            // one instance is harmless, because a zero-length array has no slots to change.
            if (cachedEmpty == null) {
                synchronized (g.a) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new Entry[0];
                    }
                }
            }
            // Every call after the first returns the same instance, which is what Batch uses as
            // the default for entries.
            return cachedEmpty;
        }
    }
}
