/*
 * Defines protobuf-nano message classes nested under CacheProto.Envelope. Profile2 combines four
 * sub-messages (Primitives, Toggles, Options, Mode), and FloatValues, DoubleValues and
 * StringValues are flat records of scalar fields. Each of these eight classes follows the same
 * cycle: mergeFrom reads tags until the input ends or storeUnknownField returns false, storing
 * known fields and handing other tags to the superclass. computeSerializedSize sums each non-null
 * field plus the superclass data, and writeTo emits the same non-null fields in ascending
 * field-number order, then the superclass data. A null field means unset, enum-like integers
 * outside a fixed range are dropped while parsing, and clone() copies through super.clone(), with
 * Profile2 also cloning its sub-messages.
 */
package com.google.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Declares no methods and acts as a namespace, so callers reach the messages as
 * CacheProto.Envelope, CacheProto.Envelope.Profile2 and so on.
 */
public interface CacheProto {
    /**
     * Declared inside an interface, so it is implicitly public and static. Holds a detail entry, a
     * sections array, a previous record, a control message and a settings message, and encloses
     * the message classes below.
     */
    final class Envelope extends ExtendableMessageNano implements Cloneable {
        /**
         * detail, previous, control and settings start null, which under the convention used by
         * the messages below means the field is unset.
         */
        private PageEntry detail = null;
        /**
         * Starts from PageEntry.emptyArray() instead of null, unlike the single-message fields
         * beside it.
         */
        private PageEntry[] sections = PageEntry.emptyArray();
        private Record2 previous = null;
        private Control control = null;
        private Settings settings = null;

        /**
         * Groups four optional sub-messages under field numbers 1 to 4. Each stays null until its
         * field is parsed or assigned, and a null sub-message is skipped by both size computation
         * and writing.
         */
        public static final class Profile2 extends ExtendableMessageNano<Profile2> implements Cloneable {
            private Primitives primitives = null;
            private Toggles toggles = null;
            private Options options = null;
            private Mode mode = null;

            @Override
            public final MessageNano mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                // Reads one tag per pass. A tag packs the field number and wire type as (field <<
                // 3) | type, so 10, 18, 26 and 34 are fields 1 to 4 with wire type 2, the
                // length-delimited form used for embedded messages.
                while (true) {
                    int i = input.readTag();
                    switch (i) {
                        default:
                            // Tags not handled below are kept by the superclass as unknown data,
                            // so super.writeTo can emit them again. When storeUnknownField returns
                            // false, the missing break lets control fall into case 0, and parsing
                            // stops.
                            if (super.storeUnknownField(input, i)) {
                                continue;
                            }
                        // readTag yields 0 at the end of the input, which ends the merge and
                        // returns this same instance.
                        case 0:
                            return this;
                        case 10:
                            // The sub-message is created only if it is absent, so a repeated field
                            // 1 merges into the existing Primitives instead of replacing it. The
                            // three cases below follow the same rule.
                            if (primitives == null) {
                                primitives = new Primitives();
                            }
                            input.readMessage(primitives);
                            break;
                        case 18:
                            if (toggles == null) {
                                toggles = new Toggles();
                            }
                            input.readMessage(toggles);
                            break;
                        case 26:
                            if (options == null) {
                                options = new Options();
                            }
                            input.readMessage(options);
                            break;
                        // As the last case it needs no break. Control leaves the switch, and the
                        // loop reads the next tag.
                        case 34:
                            if (mode == null) {
                                mode = new Mode();
                            }
                            input.readMessage(mode);
                        }
                }
            }

            @Override
            protected final int computeSerializedSize() {
                // Starts from the superclass size, which covers unknown fields and extensions,
                // then adds an amount for each non-null sub-message under the same field number
                // writeTo uses. Keep the null checks here and in writeTo in step: a field counted
                // here but not written, or the reverse, makes the size disagree with the bytes
                // produced.
                int i = 0 + super.computeSerializedSize();
                if (primitives != null) {
                    i += CodedOutputByteBufferNano.b(1, primitives);
                }
                if (toggles != null) {
                    i += CodedOutputByteBufferNano.b(2, toggles);
                }
                if (options != null) {
                    i += CodedOutputByteBufferNano.b(3, options);
                }
                if (mode != null) {
                    i += CodedOutputByteBufferNano.b(4, mode);
                }
                return i;
            }

            /**
             * Leaves all four sub-messages null and sets cachedSize to -1, meaning no serialized
             * size has been computed yet. unknownFieldData stays null until parsing stores
             * something.
             */
            public Profile2() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            /**
             * Produces a deep copy. super.clone() copies the field references, then each non-null
             * sub-message is replaced by its own clone, so editing the copy's Primitives or Mode
             * leaves this message unchanged.
             */
            @Override
            public final Profile2 clone() {
                try {
                    Profile2 result = super.clone();
                    if (primitives != null) {
                        result.primitives = primitives.clone();
                    }
                    if (toggles != null) {
                        result.toggles = toggles.clone();
                    }
                    if (options != null) {
                        result.options = options.clone();
                    }
                    if (mode != null) {
                        result.mode = mode.clone();
                    }
                    return result;
                } catch (CloneNotSupportedException e) {
                    // super.clone() declares CloneNotSupportedException. The class implements
                    // Cloneable, so this path is not expected, and wrapping it in AssertionError
                    // keeps clone() free of a checked throws clause.
                    throw new AssertionError(e);
                }
            }

            /**
             * Writes the non-null sub-messages in ascending field-number order, 1 to 4, using the
             * same null checks as computeSerializedSize.
             */
            @Override
            public final void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (primitives != null) {
                    output.a(1, primitives);
                }
                if (toggles != null) {
                    output.a(2, toggles);
                }
                if (options != null) {
                    output.a(3, options);
                }
                if (mode != null) {
                    output.a(4, mode);
                }
                // Unknown fields and extensions held by the superclass are appended after all
                // known fields.
                super.writeTo(output);
            }

            /**
             * Holds an enum-like value limited to 0, 1 or 2 as field 1 and a plain integer count
             * as field 2. value has no initializer but is still null by Java default, so both
             * fields start unset.
             */
            public static final class Mode extends ExtendableMessageNano<Mode> implements Cloneable {
                private Integer value;
                private Integer count = null;

                @Override
                public final MessageNano mergeFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    while (true) {
                        int i = input.readTag();
                        switch (i) {
                            default:
                                if (super.storeUnknownField(input, i)) {
                                    continue;
                                }
                            case 0:
                                return this;
                            // Tag 8 is field 1 with wire type 0 (varint). A rejected number is
                            // read and discarded: value keeps whatever it held before, and the
                            // number is not stored as unknown data, so it is gone on the next
                            // write.
                            case 8:
                                int j = input.f();
                                // values outside the known range are skipped
                                switch (j) {
                                    case 0:
                                    case 1:
                                    case 2:
                                        value = Integer.valueOf(j);
                                }
                                break;
                            // Tag 16 is field 2 as a varint. count accepts any int with no range
                            // check, and a later occurrence overwrites an earlier one.
                            case 16:
                                count = Integer.valueOf(input.f());
                        }
                    }
                }

                @Override
                protected final int computeSerializedSize() {
                    // A null field adds nothing, so an empty Mode costs only what the superclass
                    // holds. Set fields are counted under field numbers 1 and 2, matching writeTo.
                    int i = 0 + super.computeSerializedSize();
                    if (value != null) {
                        i += CodedOutputByteBufferNano.b(1, value.intValue());
                    }
                    if (count != null) {
                        i += CodedOutputByteBufferNano.b(2, count.intValue());
                    }
                    return i;
                }

                /**
                 * Same starting state as Profile2's constructor: both fields unset, no unknown
                 * data and no cached size.
                 */
                public Mode() {
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                }

                /**
                 * A shallow super.clone() is enough here because value and count are Integer
                 * objects, which are immutable. Assigning a field on one copy replaces a reference
                 * and never affects the other.
                 */
                @Override
                public final Mode clone() {
                    try {
                        Mode result = super.clone();
                        return result;
                    } catch (CloneNotSupportedException e) {
                        throw new AssertionError(e);
                    }
                }

                /**
                 * Writes field 1, then field 2, each only when non-null, followed by the
                 * superclass's unknown and extension data.
                 */
                @Override
                public final void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
                    if (value != null) {
                        output.a(1, value.intValue());
                    }
                    if (count != null) {
                        output.a(2, count.intValue());
                    }
                    super.writeTo(output);
                }
            }

            /**
             * Carries level as field 1, accepted only from 0 to 7, a boolean enabled as field 2,
             * and an integer index with no range check as field 3.
             */
            public static final class Options extends ExtendableMessageNano<Options> implements Cloneable {
                private Integer level;
                private Boolean enabled = null;
                private Integer index = null;

                @Override
                public final MessageNano mergeFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    while (true) {
                        int i = input.readTag();
                        switch (i) {
                            default:
                                if (super.storeUnknownField(input, i)) {
                                    continue;
                                }
                            case 0:
                                return this;
                            // Tag 8 is field 1 as a varint. Values 0 through 7 fall through to the
                            // single assignment. Any other value, such as 8 or -1, hits default
                            // and is dropped, leaving level as it was.
                            case 8:
                                int j = input.f();
                                switch (j) {
                                    default:
                                        break;
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                        level = Integer.valueOf(j);
                                }
                                break;
                            // Tags 16 and 24 are fields 2 and 3, both varints. readBool turns the
                            // varint into a boolean, and a repeated tag overwrites the earlier
                            // value.
                            case 16:
                                enabled = Boolean.valueOf(input.readBool());
                                break;
                            case 24:
                                index = Integer.valueOf(input.f());
                        }
                    }
                }

                @Override
                protected final int computeSerializedSize() {
                    int i = 0 + super.computeSerializedSize();
                    if (level != null) {
                        i += CodedOutputByteBufferNano.b(1, level.intValue());
                    }
                    // The code counts one value byte for a boolean plus its tag. Field 2's tag
                    // fits in one byte, so a set enabled adds 2 bytes.
                    if (enabled != null) {
                        i += 1 + CodedOutputByteBufferNano.computeTagSize(2);
                    }
                    if (index != null) {
                        i += CodedOutputByteBufferNano.b(3, index.intValue());
                    }
                    return i;
                }

                public Options() {
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                }

                /**
                 * The three fields are immutable boxed values, so the shallow copy from
                 * super.clone() leaves original and copy independent.
                 */
                @Override
                public final Options clone() {
                    try {
                        Options result = super.clone();
                        return result;
                    } catch (CloneNotSupportedException e) {
                        throw new AssertionError(e);
                    }
                }

                /**
                 * Fields are written in order 1, 2, 3. enabled goes through writeBool, so its
                 * one-byte value matches the 1 added in computeSerializedSize.
                 */
                @Override
                public final void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
                    if (level != null) {
                        output.a(1, level.intValue());
                    }
                    if (enabled != null) {
                        output.writeBool(2, enabled.booleanValue());
                    }
                    if (index != null) {
                        output.a(3, index.intValue());
                    }
                    super.writeTo(output);
                }
            }

            /**
             * Carries kind as field 1, limited to 0 to 2, two booleans active and visible as
             * fields 2 and 3, and an integer priority with no range check as field 4.
             */
            public static final class Toggles extends ExtendableMessageNano<Toggles> implements Cloneable {
                private Integer kind;
                private Boolean active = null;
                private Boolean visible = null;
                private Integer priority = null;

                @Override
                public final MessageNano mergeFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    while (true) {
                        int i = input.readTag();
                        switch (i) {
                            default:
                                if (super.storeUnknownField(input, i)) {
                                    continue;
                                }
                            case 0:
                                return this;
                            // Tag 8 is field 1 as a varint. Only 0, 1 and 2 are stored, so an
                            // incoming 5, for example, leaves kind unchanged and is not kept as
                            // unknown data.
                            case 8:
                                int j = input.f();
                                switch (j) {
                                    default:
                                        break;
                                    case 0:
                                    case 1:
                                    case 2:
                                        kind = Integer.valueOf(j);
                                }
                                break;
                            // Tags 16 and 24 carry the two booleans, and tag 32 is field 4 as a
                            // varint. Each later occurrence of a tag overwrites the earlier value.
                            case 16:
                                active = Boolean.valueOf(input.readBool());
                                break;
                            case 24:
                                visible = Boolean.valueOf(input.readBool());
                                break;
                            case 32:
                                priority = Integer.valueOf(input.f());
                        }
                    }
                }

                @Override
                protected final int computeSerializedSize() {
                    // Example: with active and visible both set and kind and priority null, the
                    // known fields come to (1 + 1) + (1 + 1) = 4 bytes, added to the superclass's
                    // unknown and extension data.
                    int i = 0 + super.computeSerializedSize();
                    if (kind != null) {
                        i += CodedOutputByteBufferNano.b(1, kind.intValue());
                    }
                    if (active != null) {
                        i += 1 + CodedOutputByteBufferNano.computeTagSize(2);
                    }
                    if (visible != null) {
                        i += 1 + CodedOutputByteBufferNano.computeTagSize(3);
                    }
                    if (priority != null) {
                        i += CodedOutputByteBufferNano.b(4, priority.intValue());
                    }
                    return i;
                }

                public Toggles() {
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                }

                /**
                 * kind, active, visible and priority are immutable boxed values, so no field needs
                 * its own clone.
                 */
                @Override
                public final Toggles clone() {
                    try {
                        Toggles result = super.clone();
                        return result;
                    } catch (CloneNotSupportedException e) {
                        throw new AssertionError(e);
                    }
                }

                /**
                 * The booleans are written with writeBool under fields 2 and 3, between the two
                 * integer fields, which keeps the output in ascending field order.
                 */
                @Override
                public final void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
                    if (kind != null) {
                        output.a(1, kind.intValue());
                    }
                    if (active != null) {
                        output.writeBool(2, active.booleanValue());
                    }
                    if (visible != null) {
                        output.writeBool(3, visible.booleanValue());
                    }
                    if (priority != null) {
                        output.a(4, priority.intValue());
                    }
                    super.writeTo(output);
                }
            }

            /**
             * Seven optional scalars: kind limited to 0 to 4, a float ratio, two booleans enabled
             * and verified, and three long values size, offset and count as fields 5 to 7.
             */
            public static final class Primitives extends ExtendableMessageNano<Primitives> implements Cloneable {
                private Integer kind;
                private Float ratio = null;
                private Boolean enabled = null;
                private Boolean verified = null;
                private Long size = null;
                private Long offset = null;
                private Long count = null;

                @Override
                public final MessageNano mergeFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    while (true) {
                        int i = input.readTag();
                        switch (i) {
                            default:
                                if (super.storeUnknownField(input, i)) {
                                    continue;
                                }
                            case 0:
                                return this;
                            // Tag 8 is field 1 as a varint. Values 0 to 4 are stored, and any
                            // other number is dropped without changing kind.
                            case 8:
                                int j = input.f();
                                switch (j) {
                                    default:
                                        break;
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        kind = Integer.valueOf(j);
                                }
                                break;
                            // Tag 21 is field 2 with wire type 5, a fixed 32-bit value.
                            // Float.intBitsToFloat reinterprets the int read here bit for bit as a
                            // float instead of converting it numerically.
                            case 21:
                                ratio = Float.valueOf(Float.intBitsToFloat(input.g()));
                                break;
                            // Tags 24 and 32 are the booleans enabled and verified as fields 3 and
                            // 4.
                            case 24:
                                enabled = Boolean.valueOf(input.readBool());
                                break;
                            case 32:
                                verified = Boolean.valueOf(input.readBool());
                                break;
                            // Tags 40, 48 and 56 are fields 5, 6 and 7 as varints, boxed into
                            // Long. The three cases share the same read and differ only in the
                            // field they assign.
                            case 40:
                                size = Long.valueOf(input.b());
                                break;
                            case 48:
                                offset = Long.valueOf(input.b());
                                break;
                            case 56:
                                count = Long.valueOf(input.b());
                        }
                    }
                }

                @Override
                protected final int computeSerializedSize() {
                    int i = 0 + super.computeSerializedSize();
                    if (kind != null) {
                        i += CodedOutputByteBufferNano.b(1, kind.intValue());
                    }
                    // A float takes four bytes on the wire, so a set ratio costs 4 plus its
                    // one-byte tag, 5 bytes in total.
                    if (ratio != null) {
                        i += 4 + CodedOutputByteBufferNano.computeTagSize(2);
                    }
                    // Each boolean costs one value byte plus its tag, so enabled and verified
                    // together add 4 bytes when both are set.
                    if (enabled != null) {
                        i += 1 + CodedOutputByteBufferNano.computeTagSize(3);
                    }
                    if (verified != null) {
                        i += 1 + CodedOutputByteBufferNano.computeTagSize(4);
                    }
                    // The three long fields are counted under field numbers 5 to 7, the same
                    // numbers writeTo passes.
                    if (size != null) {
                        i += CodedOutputByteBufferNano.b(5, size.longValue());
                    }
                    if (offset != null) {
                        i += CodedOutputByteBufferNano.b(6, offset.longValue());
                    }
                    if (count != null) {
                        i += CodedOutputByteBufferNano.b(7, count.longValue());
                    }
                    return i;
                }

                public Primitives() {
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                }

                /**
                 * Every field is an immutable boxed value, so the shallow super.clone() copy is
                 * independent of the original.
                 */
                @Override
                public final Primitives clone() {
                    try {
                        Primitives result = super.clone();
                        return result;
                    } catch (CloneNotSupportedException e) {
                        throw new AssertionError(e);
                    }
                }

                /**
                 * Writes fields 1 to 7 in order. ratio uses writeFloat, so its four-byte form
                 * matches the 4 counted in computeSerializedSize.
                 */
                @Override
                public final void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
                    if (kind != null) {
                        output.a(1, kind.intValue());
                    }
                    if (ratio != null) {
                        output.writeFloat(2, ratio.floatValue());
                    }
                    if (enabled != null) {
                        output.writeBool(3, enabled.booleanValue());
                    }
                    if (verified != null) {
                        output.writeBool(4, verified.booleanValue());
                    }
                    if (size != null) {
                        output.a(5, size.longValue());
                    }
                    if (offset != null) {
                        output.a(6, offset.longValue());
                    }
                    if (count != null) {
                        output.a(7, count.longValue());
                    }
                    super.writeTo(output);
                }
            }
        }

        /**
         * Seven independent optional floats under field numbers 1 to 7, each encoded as a fixed
         * 32-bit value. A null entry is left out of both the size and the output.
         */
        public static final class FloatValues extends ExtendableMessageNano<FloatValues> implements Cloneable {
            private Float value1 = null;
            private Float value2 = null;
            private Float value3 = null;
            private Float value4 = null;
            private Float value5 = null;
            private Float value6 = null;
            private Float value7 = null;

            @Override
            public final MessageNano mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                // Each tag is (field << 3) | 5, wire type 5 being fixed 32-bit, so 13, 21, 29, 37,
                // 45, 53 and 61 stand for fields 1 to 7.
                while (true) {
                    int i = input.readTag();
                    switch (i) {
                        default:
                            if (super.storeUnknownField(input, i)) {
                                continue;
                            }
                        case 0:
                            return this;
                        case 13:
                            // The 32 bits read are reinterpreted as a float by
                            // Float.intBitsToFloat, so special values such as infinities come
                            // through as floats rather than being converted.
                            value1 = Float.valueOf(Float.intBitsToFloat(input.g()));
                            break;
                        case 21:
                            value2 = Float.valueOf(Float.intBitsToFloat(input.g()));
                            break;
                        case 29:
                            value3 = Float.valueOf(Float.intBitsToFloat(input.g()));
                            break;
                        case 37:
                            value4 = Float.valueOf(Float.intBitsToFloat(input.g()));
                            break;
                        case 45:
                            value5 = Float.valueOf(Float.intBitsToFloat(input.g()));
                            break;
                        case 53:
                            value6 = Float.valueOf(Float.intBitsToFloat(input.g()));
                            break;
                        case 61:
                            value7 = Float.valueOf(Float.intBitsToFloat(input.g()));
                        }
                }
            }

            @Override
            protected final int computeSerializedSize() {
                // Each set value costs 4 bytes plus a one-byte tag. With all seven set the known
                // fields total 7 times 5 = 35 bytes; with only value3 set they total 5.
                int i = 0 + super.computeSerializedSize();
                if (value1 != null) {
                    i += 4 + CodedOutputByteBufferNano.computeTagSize(1);
                }
                if (value2 != null) {
                    i += 4 + CodedOutputByteBufferNano.computeTagSize(2);
                }
                if (value3 != null) {
                    i += 4 + CodedOutputByteBufferNano.computeTagSize(3);
                }
                if (value4 != null) {
                    i += 4 + CodedOutputByteBufferNano.computeTagSize(4);
                }
                if (value5 != null) {
                    i += 4 + CodedOutputByteBufferNano.computeTagSize(5);
                }
                if (value6 != null) {
                    i += 4 + CodedOutputByteBufferNano.computeTagSize(6);
                }
                if (value7 != null) {
                    i += 4 + CodedOutputByteBufferNano.computeTagSize(7);
                }
                return i;
            }

            public FloatValues() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            /**
             * Float values are immutable, so the shallow super.clone() gives the copy independent
             * known fields.
             */
            @Override
            public final FloatValues clone() {
                try {
                    FloatValues result = super.clone();
                    return result;
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
            }

            /**
             * Emits each set float with writeFloat in field order 1 to 7, then the superclass
             * data.
             */
            @Override
            public final void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (value1 != null) {
                    output.writeFloat(1, value1.floatValue());
                }
                if (value2 != null) {
                    output.writeFloat(2, value2.floatValue());
                }
                if (value3 != null) {
                    output.writeFloat(3, value3.floatValue());
                }
                if (value4 != null) {
                    output.writeFloat(4, value4.floatValue());
                }
                if (value5 != null) {
                    output.writeFloat(5, value5.floatValue());
                }
                if (value6 != null) {
                    output.writeFloat(6, value6.floatValue());
                }
                if (value7 != null) {
                    output.writeFloat(7, value7.floatValue());
                }
                super.writeTo(output);
            }
        }

        /**
         * Same layout as FloatValues, but with seven optional doubles, each a fixed 64-bit value.
         */
        public static final class DoubleValues extends ExtendableMessageNano<DoubleValues> implements Cloneable {
            private Double value1 = null;
            private Double value2 = null;
            private Double value3 = null;
            private Double value4 = null;
            private Double value5 = null;
            private Double value6 = null;
            private Double value7 = null;

            @Override
            public final MessageNano mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                // Tags are (field << 3) | 1, wire type 1 being fixed 64-bit, so 9, 17, 25, 33, 41,
                // 49 and 57 stand for fields 1 to 7.
                while (true) {
                    int i = input.readTag();
                    switch (i) {
                        default:
                            if (super.storeUnknownField(input, i)) {
                                continue;
                            }
                        case 0:
                            return this;
                        case 9:
                            // The 64-bit long read is reinterpreted bit for bit as a double by
                            // Double.longBitsToDouble.
                            value1 = Double.valueOf(Double.longBitsToDouble(input.h()));
                            break;
                        case 17:
                            value2 = Double.valueOf(Double.longBitsToDouble(input.h()));
                            break;
                        case 25:
                            value3 = Double.valueOf(Double.longBitsToDouble(input.h()));
                            break;
                        case 33:
                            value4 = Double.valueOf(Double.longBitsToDouble(input.h()));
                            break;
                        case 41:
                            value5 = Double.valueOf(Double.longBitsToDouble(input.h()));
                            break;
                        case 49:
                            value6 = Double.valueOf(Double.longBitsToDouble(input.h()));
                            break;
                        case 57:
                            value7 = Double.valueOf(Double.longBitsToDouble(input.h()));
                        }
                }
            }

            @Override
            protected final int computeSerializedSize() {
                // Each set double costs 8 bytes plus a one-byte tag. All seven set gives 7 times 9
                // = 63 bytes of known fields; two set gives 18.
                int i = 0 + super.computeSerializedSize();
                if (value1 != null) {
                    i += 8 + CodedOutputByteBufferNano.computeTagSize(1);
                }
                if (value2 != null) {
                    i += 8 + CodedOutputByteBufferNano.computeTagSize(2);
                }
                if (value3 != null) {
                    i += 8 + CodedOutputByteBufferNano.computeTagSize(3);
                }
                if (value4 != null) {
                    i += 8 + CodedOutputByteBufferNano.computeTagSize(4);
                }
                if (value5 != null) {
                    i += 8 + CodedOutputByteBufferNano.computeTagSize(5);
                }
                if (value6 != null) {
                    i += 8 + CodedOutputByteBufferNano.computeTagSize(6);
                }
                if (value7 != null) {
                    i += 8 + CodedOutputByteBufferNano.computeTagSize(7);
                }
                return i;
            }

            public DoubleValues() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            /**
             * Double values are immutable, so sharing them between original and copy needs no
             * per-field clone.
             */
            @Override
            public final DoubleValues clone() {
                try {
                    DoubleValues result = super.clone();
                    return result;
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
            }

            /**
             * Writes each set double with writeDouble in field order, matching the 8 bytes per
             * value counted in computeSerializedSize.
             */
            @Override
            public final void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (value1 != null) {
                    output.writeDouble(1, value1.doubleValue());
                }
                if (value2 != null) {
                    output.writeDouble(2, value2.doubleValue());
                }
                if (value3 != null) {
                    output.writeDouble(3, value3.doubleValue());
                }
                if (value4 != null) {
                    output.writeDouble(4, value4.doubleValue());
                }
                if (value5 != null) {
                    output.writeDouble(5, value5.doubleValue());
                }
                if (value6 != null) {
                    output.writeDouble(6, value6.doubleValue());
                }
                if (value7 != null) {
                    output.writeDouble(7, value7.doubleValue());
                }
                super.writeTo(output);
            }
        }

        /**
         * Three optional strings, name, label and description, stored as length-delimited fields 1
         * to 3.
         */
        public static final class StringValues extends ExtendableMessageNano<StringValues> implements Cloneable {
            private String name = null;
            private String label = null;
            private String description = null;

            @Override
            public final MessageNano mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    // Tags 10, 18 and 26 are fields 1 to 3 with wire type 2. readString decodes
                    // the length-prefixed bytes as UTF-8, and a repeated field replaces the
                    // earlier string instead of appending to it.
                    int i = input.readTag();
                    switch (i) {
                        default:
                            if (super.storeUnknownField(input, i)) {
                                continue;
                            }
                        case 0:
                            return this;
                        case 10:
                            name = input.readString();
                            break;
                        case 18:
                            label = input.readString();
                            break;
                        case 26:
                            description = input.readString();
                        }
                }
            }

            @Override
            protected final int computeSerializedSize() {
                int i = 0 + super.computeSerializedSize();
                // computeStringSize covers the tag, the length prefix and the UTF-8 bytes, so cost
                // follows encoded length, not char count. For example, name set to "abc" costs 1 +
                // 1 + 3 = 5 bytes, and a non-null empty string still costs 2.
                if (name != null) {
                    i += CodedOutputByteBufferNano.computeStringSize(1, name);
                }
                if (label != null) {
                    i += CodedOutputByteBufferNano.computeStringSize(2, label);
                }
                if (description != null) {
                    i += CodedOutputByteBufferNano.computeStringSize(3, description);
                }
                return i;
            }

            public StringValues() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            /**
             * String is immutable, so the copy can share the three references with the original.
             */
            @Override
            public final StringValues clone() {
                try {
                    StringValues result = super.clone();
                    return result;
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
            }

            /**
             * Writes each non-null string with writeString under fields 1 to 3. An empty but
             * non-null string is still written, which keeps it distinct from an unset field after
             * a round trip.
             */
            @Override
            public final void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (name != null) {
                    output.writeString(1, name);
                }
                if (label != null) {
                    output.writeString(2, label);
                }
                if (description != null) {
                    output.writeString(3, description);
                }
                super.writeTo(output);
            }
        }
    }
}
