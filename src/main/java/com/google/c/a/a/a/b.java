package com.google.c.a.a.a;

import com.google.b.a.i;

import java.io.IOException;

public interface b {

	public static final class e extends com.google.b.a.c<e> {

		public Integer a = null;

		public e() {
			this.unknownFieldData = null;
			this.cachedSize = -1;
		}

		@Override
		public final void writeTo(com.google.b.a.b output) throws IOException {
			// Unset field is skipped; computeSerializedSize must apply the same null check or the
			// cached size will not match the bytes written.
			if(this.a != null) output.a(1, this.a.intValue());
			super.writeTo(output);
		}

		@Override
		protected final int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if(this.a != null) size += com.google.b.a.b.b(1, this.a.intValue());
			return size;
		}

		@Override
		public final i mergeFrom(com.google.b.a.a input) throws IOException {
			while(true) {
				// retrieve the next tag
				int readTag = input.a();
				switch(readTag) {
				// zero means end of input
				case 0:
					return this;
				// field 1, only known values are kept
				case 8:
					// Only 1, 2 and 3 are kept; any other number is consumed and dropped, so the
					// field keeps its earlier value, null if never set.
					int newMode = input.f();
					switch(newMode) {
					case 1:
					case 2:
					case 3:
						this.a = newMode;
						break;
					}
					break;
				default:
					// store the unknown field, exit if this was entire group
					if(!storeUnknownField(input, readTag)) {
						return this;
					}
					break;
				}
			}
		}
	}
	
	public static final class b_2 extends com.google.b.a.c<b_2> {

		public Integer a = null;
		public Boolean b_3 = null;

		public b_2() {
			this.unknownFieldData = null;
			this.cachedSize = -1;
		}

		@Override
		public final void writeTo(com.google.b.a.b output) throws IOException {
			if(this.a != null) output.a(1, this.a.intValue());
			if(this.b_3 != null) output.a(2, this.b_3.booleanValue());
			super.writeTo(output);
		}

		@Override
		protected final int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if(this.a != null) size += com.google.b.a.b.b(1, this.a.intValue());
			if(this.b_3 != null) {
				// Result unused; the boolean adds exactly one byte after its tag whether true or
				// false.
				this.b_3.booleanValue();
				// tag size plus one byte for the boolean value
				size += com.google.b.a.b.b(2) + 1;
			}
			return size;
		}

		@Override
		public final i mergeFrom(com.google.b.a.a input) throws IOException {
			while(true) {
				// retrieve the next tag
				int readTag = input.a();
				switch(readTag) {
				// zero means end of input
				case 0:
					return this;
				// field 1
				case 8:
					// Unlike the filtered fields elsewhere, any integer read for field 1 is stored
					// here.
					this.a = input.f();
					break;
				// field 2
				case 16:
					this.b_3 = input.c();
					break;
				default:
					// store the unknown field, exit if this was entire group
					if(!storeUnknownField(input, readTag)) {
						return this;
					}
					break;
				}
			}
		}
	}

	public static final class d extends com.google.b.a.c<d> {

		public byte [] a = null;
		public Long b_3 = null;

		public d() {
			this.unknownFieldData = null;
			this.cachedSize = -1;
		}

		@Override
		public final void writeTo(com.google.b.a.b output) throws IOException {
			if(this.a != null) output.a(1, this.a);
			if(this.b_3 != null) output.a(2, this.b_3.longValue());
			super.writeTo(output);
		}

		@Override
		protected final int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if(this.a != null) size += com.google.b.a.b.b(1, this.a);
			if(this.b_3 != null) size += com.google.b.a.b.b(2, this.b_3.longValue());
			// Fields not set add nothing, so a message with both null sizes to whatever unknown
			// data the base class holds.
			return size;
		}

		@Override
		public final i mergeFrom(com.google.b.a.a input) throws IOException {
			while(true) {
				// retrieve the next tag
				int readTag = input.a();
				switch(readTag) {
				// zero means end of input
				case 0:
					return this;
				// field 1
				case 10:
					// Tag 10 is field 1 as length-delimited bytes (1 << 3 | 2); tag 16 is field 2
					// as a varint (2 << 3 | 0).
					this.a = input.e();
					break;
				// field 2
				case 16:
					this.b_3 = input.b();
					break;
				default:
					// store the unknown field, exit if this was entire group
					if(!storeUnknownField(input, readTag)) {
						return this;
					}
					break;
				}
			}
		}
	}

	public static final class c extends com.google.b.a.c<c> {

		public d a = null;
		public byte [] b_3 = null;

		public c() {
			this.unknownFieldData = null;
			this.cachedSize = -1;
		}

		@Override
		public final void writeTo(com.google.b.a.b output) throws IOException {
			if(this.a != null) output.a(1, this.a);
			if(this.b_3 != null) output.a(2, this.b_3);
			super.writeTo(output);
		}

		@Override
		protected final int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if(this.a != null) size += com.google.b.a.b.b(1, this.a);
			if(this.b_3 != null) size += com.google.b.a.b.b(2, this.b_3);
			return size;
		}

		@Override
		public final i mergeFrom(com.google.b.a.a input) throws IOException {
			while(true) {
				// retrieve the next tag
				int readTag = input.a();
				switch(readTag) {
				// zero means end of input
				case 0:
					return this;
				// field 1, nested message
				case 10:
					// The nested message is created only on first sight, so a repeated field 1
					// merges into the existing one instead of replacing it.
					if(this.a == null) {
						this.a = new d();
					}

					input.a(this.a);
					break;
				// field 2
				case 18:
					// Tag 18 is field 2 as bytes (2 << 3 | 2); a later occurrence replaces the
					// earlier array.
					this.b_3 = input.e();
					break;
				default:
					// store the unknown field, exit if this was entire group
					if(!storeUnknownField(input, readTag)) {
						return this;
					}
					break;
				}
			}
		}
	}

	public static final class a extends com.google.b.a.c<a> {

		public com.google.c.a.a.a.c.l a = null;

		public a() {
			this.unknownFieldData = null;
			this.cachedSize = -1;
		}

		@Override
		public final void writeTo(com.google.b.a.b output) throws IOException {
			if(this.a != null) output.a(1, this.a);
			super.writeTo(output);
		}

		@Override
		protected final int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if(this.a != null) size += com.google.b.a.b.b(1, this.a);
			return size;
		}

		@Override
		public final i mergeFrom(com.google.b.a.a input) throws IOException {
			while(true) {
				// retrieve the next tag
				int readTag = input.a();
				switch(readTag) {
				// zero means end of input
				case 0:
					return this;
				// field 1, nested message
				case 10:
					// Reuses an existing nested message so repeated occurrences of field 1 are
					// merged, matching the usual protobuf merge rule for embedded messages.
					if(this.a == null) {
						this.a = new com.google.c.a.a.a.c.l();
					}

					input.a(this.a);
					break;
				default:
					// store the unknown field, exit if this was entire group
					if(!storeUnknownField(input, readTag)) {
						return this;
					}
					break;
				}
			}
		}
	}
}
