package com.google.c.a.a.a;

import com.google.b.a.i;

import java.io.IOException;

public interface a {

	public static final class a_2 extends com.google.b.a.c<a_2> {

		public Integer a = null;
		public byte [] b_3 = null;
		public Boolean c = null;

		public a_2() {
			this.unknownFieldData = null;
			this.cachedSize = -1;
		}

		@Override
		public final void writeTo(com.google.b.a.b output) throws IOException {
			// Each field is written only when non-null, so an unset field costs no bytes and the
			// size computed below must skip the same fields.
			if(this.a != null) output.a(1, this.a.intValue());
			if(this.b_3 != null) output.a(2, this.b_3);
			if(this.c != null) output.a(3, this.c.booleanValue());
			super.writeTo(output);
		}

		@Override
		protected final int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if(this.a != null) size += com.google.b.a.b.b(1, this.a.intValue());
			if(this.b_3 != null) size += com.google.b.a.b.b(2, this.b_3);
			if(this.c != null) {
				// The value is read but unused; a boolean always encodes as one byte whatever its
				// value, so only the tag size varies.
				this.c.booleanValue();
				// tag size plus one byte for the boolean value
				size += com.google.b.a.b.b(3) + 1;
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
				// field 1, only known values are kept
				case 8:
					// A value outside 1, 113 and 114 is read and dropped, leaving the field
					// unchanged rather than storing an unrecognised number.
					int newKind = input.f();
					switch(newKind) {
					case 1:
					case 113:
					case 114:
						this.a = newKind;
						break;
					}
					break;
				// field 2
				case 18:
					this.b_3 = input.e();
					break;
				// field 3
				case 24:
					this.c = input.c();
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
