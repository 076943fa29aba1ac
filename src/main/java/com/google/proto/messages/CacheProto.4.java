/*
 * Declares message types that deep-copy, serialize and parse landmark data in the protobuf wire
 * format. Landmarks holds optional boxed scalars, six repeated Landmark lists plus landmarks_, a
 * nested Bounds2 and six repeated float lists. clone copies every nested message and non-empty
 * array. writeTo emits each set field in ascending field-number order. mergeFrom reads tags until
 * the input ends, overwriting scalars and appending repeated values to what is already present.
 * Envelope nests Landmarks and declares further message-typed fields that have no methods in this
 * class.
 */
package com.google.proto.messages;

import com.google.b.a.a;
import com.google.b.a.b;
import com.google.b.a.c;
import com.google.b.a.l;
import java.io.IOException;

/**
 * Serves only as a container for the nested message classes and declares no methods of its own.
 */
public interface CacheProto
{
  /**
   * Holds a frame number, one repeated Feature list and a set of single nested messages, each
   * starting null or empty.
   */
  static final class Envelope extends c implements Cloneable{
    /**
     * Each field maps to one protobuf field number, from 1 for frameIndex_ to 20 for scores_.
     * writeTo and mergeFrom must agree on that mapping.
     */
    public static final class Landmarks extends c<Landmarks> implements Cloneable{
      /**
       * Boxed scalars use null to mean "not set", and writeTo tests for null to decide whether to
       * emit the field. An explicitly set value of 0 is therefore still written.
       */
      private Integer frameIndex_ = null;
      /**
       * writeTo skips null slots in repeated message fields. mergeFrom grows the array by the
       * incoming count and keeps the entries already present.
       */
      private Landmark[] landmarks_ = Landmark.emptyArray();
      private Integer flags_ = null;
      private Float scale_ = null;
      private Float offset_ = null;
      private Float rotation_ = null;
      private Bounds2 bounds_ = null;
      private Landmark[] keypoints_ = Landmark.emptyArray();
      private Landmark[] edges_ = Landmark.emptyArray();
      private Landmark[] contours_ = Landmark.emptyArray();
      private Landmark[] lines_ = Landmark.emptyArray();
      private Landmark[] polygons_ = Landmark.emptyArray();
      private Landmark[] segments_ = Landmark.emptyArray();
      private Integer count_ = null;
      /**
       * All six float lists start from l.b. When a list is still empty, clone leaves the copy
       * pointing at that same array instead of allocating a new one.
       */
      private float[] xCoords_ = l.b;
      private float[] yCoords_ = l.b;
      private float[] zs_ = l.b;
      private float[] weights_ = l.b;
      private float[] angles_ = l.b;
      private float[] scores_ = l.b;
      public Landmarks()
      {
        // The constructor sets these inherited fields explicitly, so a new instance begins with no
        // unknown-field data and a cachedSize of -1.
        unknownFieldData = null;
        cachedSize = -1;
      }
      /**
       * Starts from super.clone() and then replaces each non-empty array and the Bounds2 reference
       * with fresh copies. Edits to the copy's nested messages or float arrays then do not reach
       * the original. The boxed Integer and Float fields stay shared, which is harmless because
       * those wrappers are immutable.
       */
      @Override
      public final Landmarks clone() {
        Landmarks copy;
        try{
          // The checked CloneNotSupportedException is wrapped in AssertionError, because this
          // override declares no throws clause.
          copy = super.clone();
        } catch(CloneNotSupportedException e){throw new AssertionError(e); }

        // Null or empty arrays are skipped, so the copy keeps the original's reference for them. A
        // non-empty array gets a new array whose non-null slots are cloned one by one, and null
        // slots stay null.
        if (landmarks_ != null && landmarks_.length > 0) {
          copy.landmarks_ = new Landmark[landmarks_.length];
          for (int i = 0; i < landmarks_.length; i++) if (landmarks_[i] != null) copy.landmarks_[i] = landmarks_[i].clone();
          }
        // Bounds2 is cloned rather than shared, so merging into the copy's bounds_ later cannot
        // change this instance.
        if (bounds_ != null) copy.bounds_ = bounds_.clone();
        if (keypoints_ != null && keypoints_.length > 0) {
          copy.keypoints_ = new Landmark[keypoints_.length];
          for (int i = 0; i < keypoints_.length; i++) if (keypoints_[i] != null) copy.keypoints_[i] = keypoints_[i].clone();
          }
        if (edges_ != null && edges_.length > 0) {
          copy.edges_ = new Landmark[edges_.length];
          for (int i = 0; i < edges_.length; i++) if (edges_[i] != null) copy.edges_[i] = edges_[i].clone();
          }
        if (contours_ != null && contours_.length > 0) {
          copy.contours_ = new Landmark[contours_.length];
          for (int i = 0; i < contours_.length; i++) if (contours_[i] != null) copy.contours_[i] = contours_[i].clone();
          }
        if (lines_ != null && lines_.length > 0) {
          copy.lines_ = new Landmark[lines_.length];
          for (int i = 0; i < lines_.length; i++) if (lines_[i] != null) copy.lines_[i] = lines_[i].clone();
          }
        if (polygons_ != null && polygons_.length > 0) {
          copy.polygons_ = new Landmark[polygons_.length];
          for (int i = 0; i < polygons_.length; i++) if (polygons_[i] != null) copy.polygons_[i] = polygons_[i].clone();
          }
        if (segments_ != null && segments_.length > 0) {
          copy.segments_ = new Landmark[segments_.length];
          for (int i = 0; i < segments_.length; i++) if (segments_[i] != null) copy.segments_[i] = segments_[i].clone();
          }
        // float is primitive, so the array's own clone() already yields an independent copy and no
        // element loop is needed.
        if (xCoords_ != null && xCoords_.length > 0) {
          copy.xCoords_ = ((float[]) xCoords_.clone());
          }
        if (yCoords_ != null && yCoords_.length > 0) {
          copy.yCoords_ = ((float[]) yCoords_.clone());
          }
        if (zs_ != null && zs_.length > 0) {
          copy.zs_ = ((float[]) zs_.clone());
          }
        if (weights_ != null && weights_.length > 0) {
          copy.weights_ = ((float[]) weights_.clone());
          }
        if (angles_ != null && angles_.length > 0) {
          copy.angles_ = ((float[]) angles_.clone());
          }
        if (scores_ != null && scores_.length > 0) {
          copy.scores_ = ((float[]) scores_.clone());
          }
        return copy;
        }

      /**
       * Writes fields in ascending field-number order, from 1 to 20. Each field is written only
       * when set: scalars when non-null, repeated fields once per element. The order must stay
       * ascending if new fields are inserted.
       */
      @Override
      public final void writeTo(b output)
        throws IOException
      {
        if (frameIndex_ != null)
          output.a(1, frameIndex_.intValue());
        // Each element becomes its own field-2 entry, and null slots are skipped. For example, [A,
        // null, B] writes two entries, and parsing them back gives a two-element array.
        if ((landmarks_ != null) && (landmarks_.length > 0))
          for (int i = 0; i < landmarks_.length; i++) {
            Landmark landmark = landmarks_[i];
            if (landmark != null)
              output.a(2, landmark);
          }
        if (flags_ != null)
          output.a(3, flags_.intValue());
        if (scale_ != null)
          output.a(4, scale_.floatValue());
        if (offset_ != null)
          output.a(5, offset_.floatValue());
        if (rotation_ != null)
          output.a(6, rotation_.floatValue());
        // A present Bounds2 is passed whole under field 7, even if all of its own fields are
        // unset.
        if (bounds_ != null)
          output.a(7, bounds_);
        if ((keypoints_ != null) && (keypoints_.length > 0))
          for (int i = 0; i < keypoints_.length; i++) {
            Landmark landmark = keypoints_[i];
            if (landmark != null)
              output.a(8, landmark);
          }
        if ((edges_ != null) && (edges_.length > 0))
          for (int i = 0; i < edges_.length; i++) {
            Landmark landmark = edges_[i];
            if (landmark != null)
              output.a(9, landmark);
          }
        if ((contours_ != null) && (contours_.length > 0))
          for (int i = 0; i < contours_.length; i++) {
            Landmark landmark = contours_[i];
            if (landmark != null)
              output.a(10, landmark);
          }
        if ((lines_ != null) && (lines_.length > 0))
          for (int i = 0; i < lines_.length; i++) {
            Landmark landmark = lines_[i];
            if (landmark != null)
              output.a(11, landmark);
          }
        if ((polygons_ != null) && (polygons_.length > 0))
          for (int i = 0; i < polygons_.length; i++) {
            Landmark landmark = polygons_[i];
            if (landmark != null)
              output.a(12, landmark);
          }
        if ((segments_ != null) && (segments_.length > 0))
          for (int i = 0; i < segments_.length; i++) {
            Landmark landmark = segments_[i];
            if (landmark != null)
              output.a(13, landmark);
          }
        if (count_ != null)
          output.a(14, count_.intValue());
        // The float lists are passed element by element under fields 15 to 20. mergeFrom accepts
        // both this one-value-per-tag form and a length-prefixed form for each list.
        if ((xCoords_ != null) && (xCoords_.length > 0))
          for (int i = 0; i < xCoords_.length; i++)
            output.a(15, xCoords_[i]);
        if ((yCoords_ != null) && (yCoords_.length > 0))
          for (int i = 0; i < yCoords_.length; i++)
            output.a(16, yCoords_[i]);
        if ((zs_ != null) && (zs_.length > 0))
          for (int i = 0; i < zs_.length; i++)
            output.a(17, zs_[i]);
        if ((weights_ != null) && (weights_.length > 0))
          for (int i = 0; i < weights_.length; i++)
            output.a(18, weights_[i]);
        if ((angles_ != null) && (angles_.length > 0))
          for (int i = 0; i < angles_.length; i++)
            output.a(19, angles_[i]);
        if ((scores_ != null) && (scores_.length > 0))
          for (int i = 0; i < scores_.length; i++)
            output.a(20, scores_[i]);
        // The superclass's writeTo runs last, after every declared field has been passed to the
        // output.
        super.writeTo(output);
      }

      /**
       * Dispatches on the full tag value, which in the wire format is the field number shifted
       * left three bits plus the wire type. For example, 8 is (1<<3)|0, 18 is (2<<3)|2 and 37 is
       * (4<<3)|5. Scalars are overwritten, so the last occurrence wins. Repeated fields append to
       * the current contents, and bounds_ is read into any existing instance. Parsing into a
       * non-empty object therefore accumulates data rather than resetting it.
       */
      @Override
      public final com.google.b.a.i mergeFrom(a input) throws IOException
        {
          while (true)
          {
            // This call yields the next tag. The repeated cases below call it too, to step between
            // consecutive elements.
            int tag = input.a();
            switch (tag)
            {
            default:
              // Unrecognized tags are handed to storeUnknownField. A false result ends parsing and
              // returns this as it stands.
              if (!super.storeUnknownField(input, tag))
                return this;
              break;
            // A tag of 0 stops the loop and returns the message filled so far.
            case 0:
              return this;
            // Field 1 with wire type 0. A repeated occurrence replaces the earlier frameIndex_.
            case 8:
              this.frameIndex_ = input.f();
              break;
            case 18:
            {
              // l.a receives the stream and the same tag 18, and its result sizes this pass as the
              // number of consecutive landmark entries to read.
              int arrayLength = l.a(input, 18);
              // Starting at the old length makes new entries append. With 2 existing landmarks and
              // a count of 3, newArray has 5 slots: slots 0–1 are copied, and slots 2–4 are filled
              // from the input.
              int index = this.landmarks_ == null ? 0 : this.landmarks_.length;
              Landmark[] newArray = new Landmark[arrayLength + index];
              if (index != 0) {
                System.arraycopy(this.landmarks_, 0, newArray, 0, index);
              }
              // Every element except the last is followed by input.a(), the same call the loop
              // head uses to fetch a tag, which steps past the tag in front of the next element.
              // The result is discarded because the count already covers these entries.
              while (index < newArray.length - 1) {
                newArray[index] = new Landmark();
                input.a(newArray[index]);
                input.a();
                index++;
              }
              // The final element is read outside the loop with no tag fetch after it. The outer
              // loop then reads whatever tag follows the run.
              newArray[index] = new Landmark();
              input.a(newArray[index]);
              // The field is swapped only after the whole run is read, so the old array is left
              // intact until then.
              this.landmarks_ = newArray;
              break;
            }
            case 24:
              this.flags_ = input.f();
              break;
            // Tags 37, 45 and 53 are fields 4, 5 and 6 with wire type 5, a fixed 4-byte value. The
            // int is reinterpreted bit for bit as a float, not converted numerically.
            case 37:
              this.scale_ = Float.intBitsToFloat(input.g());
              break;
            case 45:
              this.offset_ = Float.intBitsToFloat(input.g());
              break;
            case 53:
              this.rotation_ = Float.intBitsToFloat(input.g());
              break;
            case 58:
              // A new Bounds2 is created only while bounds_ is null. A second field-7 occurrence
              // is read into the existing instance instead of replacing it.
              if (this.bounds_ == null) {
                this.bounds_ = new Bounds2();
              }
              input.a(this.bounds_);
              break;
            // Tags 66, 74, 82, 90, 98 and 106 repeat the field-2 pattern for keypoints_ (8),
            // edges_ (9), contours_ (10), lines_ (11), polygons_ (12) and segments_ (13). For
            // example, 66 is (8<<3)|2.
            case 66:
            {
              // Passing 66 rather than 18 matters: l.a is always given the tag of the case it
              // serves.
              int arrayLength = l.a(input, 66);
              int index = keypoints_ == null ? 0 : keypoints_.length;
              Landmark[] newArray = new Landmark[arrayLength + index];
              if (index != 0) {
                System.arraycopy(keypoints_, 0, newArray, 0, index);
              }
              while (index < newArray.length - 1) {
                newArray[index] = new Landmark();
                input.a(newArray[index]);
                input.a();
                index++;
              }
              newArray[index] = new Landmark();
              input.a(newArray[index]);
              keypoints_ = newArray;
              break;
            }
            case 74:
            {
              int arrayLength = l.a(input, 74);
              int index = edges_ == null ? 0 : edges_.length;
              Landmark[] newArray = new Landmark[arrayLength + index];
              if (index != 0) {
                System.arraycopy(edges_, 0, newArray, 0, index);
              }
              while (index < newArray.length - 1) {
                newArray[index] = new Landmark();
                input.a(newArray[index]);
                input.a();
                index++;
              }
              newArray[index] = new Landmark();
              input.a(newArray[index]);
              edges_ = newArray;
              break;
            }
            // Same append-then-skip-tags scheme as above, here for field 10. The final read again
            // fills slot newArray.length - 1.
            case 82:
            {
              int arrayLength = l.a(input, 82);
              int index = contours_ == null ? 0 : contours_.length;
              Landmark[] newArray = new Landmark[arrayLength + index];
              if (index != 0) {
                System.arraycopy(contours_, 0, newArray, 0, index);
              }
              while (index < newArray.length - 1) {
                newArray[index] = new Landmark();
                input.a(newArray[index]);
                input.a();
                index++;
              }
              newArray[index] = new Landmark();
              input.a(newArray[index]);
              contours_ = newArray;
              break;
            }
            case 90:
            {
              int arrayLength = l.a(input, 90);
              int index = lines_ == null ? 0 : lines_.length;
              Landmark[] newArray = new Landmark[arrayLength + index];
              if (index != 0) {
                System.arraycopy(lines_, 0, newArray, 0, index);
              }
              while (index < newArray.length - 1) {
                newArray[index] = new Landmark();
                input.a(newArray[index]);
                input.a();
                index++;
              }
              newArray[index] = new Landmark();
              input.a(newArray[index]);
              lines_ = newArray;
              break;
            }
            // Field 12, built the same way. Existing polygons_ entries stay in front of the new
            // ones.
            case 98:
            {
              int arrayLength = l.a(input, 98);
              int index = polygons_ == null ? 0 : polygons_.length;
              Landmark[] newArray = new Landmark[arrayLength + index];
              if (index != 0) {
                System.arraycopy(polygons_, 0, newArray, 0, index);
              }
              while (index < newArray.length - 1) {
                newArray[index] = new Landmark();
                input.a(newArray[index]);
                input.a();
                index++;
              }
              newArray[index] = new Landmark();
              input.a(newArray[index]);
              polygons_ = newArray;
              break;
            }
            case 106:
            {
              int arrayLength = l.a(input, 106);
              int index = segments_ == null ? 0 : segments_.length;
              Landmark[] newArray = new Landmark[arrayLength + index];
              if (index != 0) {
                System.arraycopy(segments_, 0, newArray, 0, index);
              }
              while (index < newArray.length - 1) {
                newArray[index] = new Landmark();
                input.a(newArray[index]);
                input.a();
                index++;
              }
              newArray[index] = new Landmark();
              input.a(newArray[index]);
              segments_ = newArray;
              break;
            }
            // Field 14, wire type 0. As with frameIndex_, the last value read wins.
            case 112:
              this.count_ = input.f();
              break;
            // packed form: a length prefix followed by 4-byte floats
            case 122:
            {
              // Tag 122 is (15<<3)|2, the length-delimited form of xCoords_. The value read first
              // is a byte count, not an element count.
              int length = input.f();
              // The value returned by input.c(length) is kept and handed to input.d once the
              // floats have been read.
              int limit = input.c(length);
              // Each float takes 4 bytes, so a 12-byte payload gives 3 values. With 1 existing
              // value, newArray has 4 slots, and slots 1–3 are filled.
              int arrayLength = length / 4;
              int index = this.xCoords_ == null ? 0 : this.xCoords_.length;
              float[] newArray = new float[arrayLength + index];
              if (index != 0) {
                System.arraycopy(this.xCoords_, 0, newArray, 0, index);
              }
              // Unlike tag 125, there is no tag fetch between values here. The values sit back to
              // back, so the loop fills every new slot, including the last.
              while (index < newArray.length) {
                newArray[index] = Float.intBitsToFloat(input.g());
                index++;
              }
              this.xCoords_ = newArray;
              input.d(limit);
              break;
            }
            case 125:
            {
              // Tag 125 is (15<<3)|5, the one-value-per-tag form. It uses the count-then-step-tags
              // pattern of the Landmark cases, so both encodings of field 15 append to one
              // xCoords_ array.
              int arrayLength = l.a(input, 125);
              int index = this.xCoords_ == null ? 0 : this.xCoords_.length;
              float[] newArray = new float[arrayLength + index];
              if (index != 0) {
                System.arraycopy(this.xCoords_, 0, newArray, 0, index);
              }
              while (index < newArray.length - 1) {
                newArray[index] = Float.intBitsToFloat(input.g());
                input.a();
                index++;
              }
              // The last value is read without a following tag fetch, leaving the next tag for the
              // outer loop.
              newArray[index] = Float.intBitsToFloat(input.g());
              this.xCoords_ = newArray;
              break;
            }
            // Tags 130/133 for yCoords_ (field 16), 138/141 for zs_ (17), 146/149 for weights_
            // (18), 154/157 for angles_ (19) and 162/165 for scores_ (20) repeat the xCoords_
            // pair. The even tag is length-prefixed and the odd one carries one value per tag.
            // From field 16 upward the tag exceeds 127, so it spans two varint bytes on the wire,
            // but the switch still sees it as the single int value.
            case 130:
            {
              int length = input.f();
              int limit = input.c(length);
              int arrayLength = length / 4;
              int index = this.yCoords_ == null ? 0 : this.yCoords_.length;
              float[] newArray = new float[arrayLength + index];
              if (index != 0) {
                System.arraycopy(this.yCoords_, 0, newArray, 0, index);
              }
              while (index < newArray.length) {
                newArray[index] = Float.intBitsToFloat(input.g());
                index++;
              }
              this.yCoords_ = newArray;
              input.d(limit);
              break;
            }
            case 133:
            {
              int arrayLength = l.a(input, 133);
              int index = this.yCoords_ == null ? 0 : this.yCoords_.length;
              float[] newArray = new float[arrayLength + index];
              if (index != 0) {
                System.arraycopy(this.yCoords_, 0, newArray, 0, index);
              }
              while (index < newArray.length - 1) {
                newArray[index] = Float.intBitsToFloat(input.g());
                input.a();
                index++;
              }
              newArray[index] = Float.intBitsToFloat(input.g());
              this.yCoords_ = newArray;
              break;
            }
            // A packed zs_ run appends to any values already read through tag 141, and the reverse
            // holds too.
            case 138:
            {
              int length = input.f();
              int limit = input.c(length);
              int arrayLength = length / 4;
              int index = this.zs_ == null ? 0 : this.zs_.length;
              float[] newArray = new float[arrayLength + index];
              if (index != 0) {
                System.arraycopy(this.zs_, 0, newArray, 0, index);
              }
              while (index < newArray.length) {
                newArray[index] = Float.intBitsToFloat(input.g());
                index++;
              }
              this.zs_ = newArray;
              input.d(limit);
              break;
            }
            case 141:
            {
              int arrayLength = l.a(input, 141);
              int index = this.zs_ == null ? 0 : this.zs_.length;
              float[] newArray = new float[arrayLength + index];
              if (index != 0) {
                System.arraycopy(this.zs_, 0, newArray, 0, index);
              }
              while (index < newArray.length - 1) {
                newArray[index] = Float.intBitsToFloat(input.g());
                input.a();
                index++;
              }
              newArray[index] = Float.intBitsToFloat(input.g());
              this.zs_ = newArray;
              break;
            }
            // For weights_, 146 is (18<<3)|2. Its byte count is divided by 4, exactly as for the
            // other lists.
            case 146:
            {
              int length = input.f();
              int limit = input.c(length);
              int arrayLength = length / 4;
              int index = this.weights_ == null ? 0 : this.weights_.length;
              float[] newArray = new float[arrayLength + index];
              if (index != 0) {
                System.arraycopy(this.weights_, 0, newArray, 0, index);
              }
              while (index < newArray.length) {
                newArray[index] = Float.intBitsToFloat(input.g());
                index++;
              }
              this.weights_ = newArray;
              input.d(limit);
              break;
            }
            case 149:
            {
              int arrayLength = l.a(input, 149);
              int index = this.weights_ == null ? 0 : this.weights_.length;
              float[] newArray = new float[arrayLength + index];
              if (index != 0) {
                System.arraycopy(this.weights_, 0, newArray, 0, index);
              }
              while (index < newArray.length - 1) {
                newArray[index] = Float.intBitsToFloat(input.g());
                input.a();
                index++;
              }
              newArray[index] = Float.intBitsToFloat(input.g());
              this.weights_ = newArray;
              break;
            }
            // The angles_ pair follows the same layout, with each value reinterpreted from its raw
            // int bits.
            case 154:
            {
              int length = input.f();
              int limit = input.c(length);
              int arrayLength = length / 4;
              int index = this.angles_ == null ? 0 : this.angles_.length;
              float[] newArray = new float[arrayLength + index];
              if (index != 0) {
                System.arraycopy(this.angles_, 0, newArray, 0, index);
              }
              while (index < newArray.length) {
                newArray[index] = Float.intBitsToFloat(input.g());
                index++;
              }
              this.angles_ = newArray;
              input.d(limit);
              break;
            }
            case 157:
            {
              int arrayLength = l.a(input, 157);
              int index = this.angles_ == null ? 0 : this.angles_.length;
              float[] newArray = new float[arrayLength + index];
              if (index != 0) {
                System.arraycopy(this.angles_, 0, newArray, 0, index);
              }
              while (index < newArray.length - 1) {
                newArray[index] = Float.intBitsToFloat(input.g());
                input.a();
                index++;
              }
              newArray[index] = Float.intBitsToFloat(input.g());
              this.angles_ = newArray;
              break;
            }
            // Field 20 is the last declared field. Its tags, 162 and 165, are the largest the
            // switch handles, and anything beyond goes to the default case.
            case 162:
            {
              int length = input.f();
              int limit = input.c(length);
              int arrayLength = length / 4;
              int index = this.scores_ == null ? 0 : this.scores_.length;
              float[] newArray = new float[arrayLength + index];
              if (index != 0) {
                System.arraycopy(this.scores_, 0, newArray, 0, index);
              }
              while (index < newArray.length) {
                newArray[index] = Float.intBitsToFloat(input.g());
                index++;
              }
              this.scores_ = newArray;
              input.d(limit);
              break;
            }
            case 165:
            {
              int arrayLength = l.a(input, 165);
              int index = this.scores_ == null ? 0 : this.scores_.length;
              float[] newArray = new float[arrayLength + index];
              if (index != 0) {
                System.arraycopy(this.scores_, 0, newArray, 0, index);
              }
              while (index < newArray.length - 1) {
                newArray[index] = Float.intBitsToFloat(input.g());
                input.a();
                index++;
              }
              newArray[index] = Float.intBitsToFloat(input.g());
              this.scores_ = newArray;
              break;
            }
            }
          }
        }
    }

    /**
     * Unlike the other fields, this one has no initializer, but as an Integer field it still
     * starts null.
     */
    private Integer frameNumber;
    /**
     * Box starts null, as the Landmarks scalars do, so an absent message needs no separate flag.
     */
    private Box box_ = null;
    private Feature detail_ = null;
    /**
     * The repeated Feature field starts from Feature.emptyArray() rather than null, matching how
     * the Landmark arrays in Landmarks start.
     */
    private Feature[] items_ = Feature.emptyArray();
    /**
     * This is a Bounds, a different type from the Bounds2 held in Landmarks.bounds_. The two
     * fields are unrelated despite sharing a name.
     */
    private Bounds bounds_ = null;
    private Account pose_ = null;
    private Annotation annotation2_ = null;
    private Header2 bounds2_ = null;
    private Attributes attributes_ = null;
    private Color2 color_ = null;
    private Angle angle_ = null;
    private Blur blur_ = null;
    private Confidence confidence_ = null;
    private Headwear headwearInfo_ = null;
    /**
     * The last declared Envelope field. Like the others above it, it starts null.
     */
    private Location2 location_ = null;
    }

}
