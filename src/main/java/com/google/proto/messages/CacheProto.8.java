/*
 * Protocol buffer messages in the nano runtime: an Envelope that holds an array of PageEntry
 * messages, and a NameValue message with two optional string fields. Each message sizes, writes
 * and parses only its non-null fields, then hands unknown or extension data to
 * ExtendableMessageNano. writeTo and computeSerializedSize must visit the same fields, because the
 * written bytes have to match the computed size. A null field means the field is absent and is
 * skipped on output.
 */
package com.google.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface CacheProto {

    final class Envelope extends ExtendableMessageNano implements Cloneable {

        public static final class PageEntry extends ExtendableMessageNano<PageEntry> implements Cloneable {

            @Override
            protected final int computeSerializedSize() {
                // The count starts from the superclass's bytes for stored unknown fields and
                // extensions. For example, url "ab" on field 1 adds one tag byte, one length byte
                // and two data bytes, making 4.
                int n = super.computeSerializedSize();
                // The field is read once into a local, so the null check and the size use the same
                // value.
                final String url = this.url;
                if (url != null) {
                    n += CodedOutputByteBufferNano.computeStringSize(1, url);
                }
                final String title = this.title;
                if (title != null) {
                    n += CodedOutputByteBufferNano.computeStringSize(2, title);
                }
                final String body = this.body;
                if (body != null) {
                    n += CodedOutputByteBufferNano.computeStringSize(3, body);
                }
                return n;
            }

            @Override
            public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
                final String url = this.url;
                if (url != null) {
                    output.writeString(1, url);
                }
                final String title = this.title;
                if (title != null) {
                    output.writeString(2, title);
                }
                final String body = this.body;
                if (body != null) {
                    output.writeString(3, body);
                }
                super.writeTo(output);
            }

            @Override
            public final MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    // A tag is the field number shifted left by three plus wire type 2 for
                    // strings. So field 1 gives 10, field 2 gives 18 and field 3 gives 26, and 0
                    // marks the end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            // This leaves the switch and reaches the return below, ending the
                            // parse.
                            break;
                        case 10:
                            // If the same field appears more than once, each read overwrites the
                            // last, so the final value wins.
                            url = input.readString();
                            continue;
                        case 18:
                            title = input.readString();
                            continue;
                        case 26:
                            body = input.readString();
                            continue;
                        default:
                            // Any other tag is kept as raw bytes so it can be written out again. A
                            // false result stops the parse and returns the message as read so far.
                            if (!super.storeUnknownField(input, tag)) {
                                break;
                            }
                            continue;
                    }
                    return this;
                }
            }

            // Shared empty array, created lazily under the library's init lock.
            public static PageEntry[] emptyArray() {
                // The first check avoids taking the lock once the array exists. The second check,
                // made under the lock, stops two racing threads from each creating an array.
                if (cachedEmptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (cachedEmptyArray == null) {
                            cachedEmptyArray = new PageEntry[0];
                        }
                    }
                }
                return cachedEmptyArray;
            }

            @Override
            public final PageEntry clone() {
                try {
                    // The CloneNotSupportedException cannot happen, because the class implements
                    // Cloneable; it is turned into an AssertionError.
                    return super.clone();
                } catch (final CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
            }

            /**
             * The field is volatile so that the lock-free read in emptyArray sees a fully
             * published array.
             */
            private static volatile PageEntry[] cachedEmptyArray;
            private String url = null;
            private String title = null;
            private String body = null;

            public PageEntry()
            {
                super();
                this.unknownFieldData = null;
                // A cachedSize of -1 means the serialized size has not yet been computed.
                this.cachedSize = -1;
            }

        }

        /**
         * NameValue follows the same pattern as PageEntry with two fields, name on tag 10 and
         * value on tag 18. Unknown tags are kept through the superclass.
         */
        public static final class NameValue extends ExtendableMessageNano<NameValue> implements Cloneable {

            @Override
            protected final int computeSerializedSize() {
                int n = super.computeSerializedSize();
                final String name = this.name;
                if (name != null) {
                    n += CodedOutputByteBufferNano.computeStringSize(1, name);
                }
                final String value = this.value;
                if (value != null) {
                    n += CodedOutputByteBufferNano.computeStringSize(2, value);
                }
                return n;
            }

            @Override
            public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
                final String name = this.name;
                if (name != null) {
                    output.writeString(1, name);
                }
                final String value = this.value;
                if (value != null) {
                    output.writeString(2, value);
                }
                super.writeTo(output);
            }

            @Override
            public final MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    // As in PageEntry, tag 0 or a false result from storeUnknownField ends the
                    // loop and returns this.
                    switch (tag) {
                        case 0:
                            break;
                        case 10:
                            name = input.readString();
                            continue;
                        case 18:
                            value = input.readString();
                            continue;
                        default:
                            if (!super.storeUnknownField(input, tag)) {
                                break;
                            }
                            continue;
                    }
                    return this;
                }
            }

            @Override
            public final NameValue clone() {
                try {
                    return super.clone();
                } catch (final CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
            }

            private String name = null;
            private String value = null;

            public NameValue()
            {
                super();
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

        }

        /**
         * The items array starts as the shared zero-length array rather than null. Because that
         * array has no elements, sharing it across instances cannot leak entries between them.
         */
        private PageEntry[] items = PageEntry.emptyArray();

    }

}
