/*
 * Protocol buffer lite message with an int code (field 1), a string message (field 2) and a
 * repeated list of Any items (field 3). dynamicMethod answers the runtime's requests by ordinal,
 * covering creation, merging, parsing and the shared parser, while getSerializedSize and writeTo
 * encode the same fields in the same order, skipping a zero code and an empty message. One
 * immutable defaultInstance, built in the static block, backs the builder, the parser and the
 * parse result.
 */
package app.proto;

import com.google.protobuf.Any;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ChatEnvelope extends
		GeneratedMessageLite<ChatEnvelope, ChatEnvelope.Builder> implements
		MessageLiteOrBuilder {
	/**
	 * volatile so the double-checked lazy creation in case 7 publishes a fully built parser.
	 */
	public static volatile Parser<ChatEnvelope> parser;
	public int bitField;
	public int code_;

	public String message_;
	public Internal.ProtobufList<Any> items_;

	public ChatEnvelope() {
		message_ = "";
		items_ = emptyProtobufList();
	}

	@Override
	public final Object dynamicMethod(MethodToInvoke method,
			Object arg0, Object arg1) {
		// dispatched by the ordinal of the requested operation
		switch (method.ordinal()) {
		case 4:
			return new ChatEnvelope();
		case 0:
			return defaultInstance;
		case 3:
			items_.throw__3();
			return null;
		case 5:
			return new Builder();
		case 1:
			// Merges another envelope into this one through the visitor, passing for each scalar
			// whether each side holds a non-default value; bitField bits are combined only for the
			// merge visitor.
			Visitor visitor = (Visitor) arg0;
			ChatEnvelope envelope = (ChatEnvelope) arg1;
			code_ = visitor.else__4(code_ != 0, code_,
					envelope.code_ != 0, envelope.code_);
			message_ = visitor.catch__3(!message_.isEmpty(),
					message_, !envelope.message_.isEmpty(),
					envelope.message_);
			items_ = visitor.super__3(items_, envelope.items_);
			if (visitor == MergeFromVisitor.do__5) {
				bitField |= envelope.bitField;
			}
			return this;
		case 2:
	          CodedInputStream input = (CodedInputStream) arg0;
	          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
	          boolean done = false;
	          while (!done) {
	            try {
	              // A tag is the field number shifted left three bits plus the wire type: 8 is
	              // field 1 as varint, 18 and 26 are fields 2 and 3 length-delimited, and 0 ends
	              // the input.
	              int tag = input.switch__3();
	              switch (tag) {
	                case 0:
	                  done = true;
	                  break;
	                case 8:
	                  code_ = input.while__3();
	                  break;
	                case 18: {
	                  String s = input.static__3();

	                  message_ = s;
	                  break;
	                }
	                case 26: {
	                  if (!items_.h()) {
	                    items_ = GeneratedMessageLite.mutableCopy(items_);
	                  }
	                  // Each tag 26 appends one Any, so repeated items accumulate in wire order.
	                  items_.add(
	                      input.catch__3(Any.parser(), extensionRegistry));
	                  break;
	                }
	                default: {
	                  // An unrecognized tag stops parsing only when this call returns false.
	                  if (!input.extends__3(tag)) {
	                    done = true;
	                  }
	                  break;
	                }
	              }
	            } catch (InvalidProtocolBufferException e) {
	              e.try__4(this);
	              throw new RuntimeException(e);
	            } catch (IOException e) {
	              // IO errors become an InvalidProtocolBufferException with the same message, then
	              // are rethrown unchecked like parse errors.
	              InvalidProtocolBufferException wrapped =
	                  new InvalidProtocolBufferException(e.getMessage());
	              wrapped.try__4(this);
	              throw new RuntimeException(wrapped);
	            }
	          }
	          // falls through: parsing returns the default instance
		case 6:
			return defaultInstance;
		case 7:
			if (parser == null) {
				synchronized (ChatEnvelope.class) {
					if (parser == null) {
						parser = new DefaultInstanceBasedParser<>(defaultInstance);
					}
				}
			}
			return parser;
		}
		throw new UnsupportedOperationException();
	}

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		// -1 marks the size as not yet computed; any other value is the cached result.
		if (size != -1) {
			return size;
		}

		size = 0;
		if (code_ != 0) {
			size += CodedOutputStream.break__3(1, code_);
		}
		if (!message_.isEmpty()) {
			size += CodedOutputStream.super__3(2, message_);
		}
		for (int i = 0; i < items_.size(); i++) {
			size += CodedOutputStream.final__3(3, items_.get(i));
		}
		memoizedSerializedSize = size;
		return size;
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		// Must write exactly what getSerializedSize counts, in the same field order and with the
		// same zero and empty skips.
		if (code_ != 0) {
			output.protected__3(1, code_);
		}
		if (!message_.isEmpty()) {
			output.a(2, message_);
		}
		for (int i = 0; i < items_.size(); i++) {
			output.implements__3(3, items_.get(i));
		}
	}

	public static final class Builder extends
			GeneratedMessageLite.Builder<ChatEnvelope, Builder> implements
			MessageLiteOrBuilder {
		public Builder() {
			super(defaultInstance);
		}

	}

	public static final ChatEnvelope defaultInstance;

	static {
		defaultInstance = new ChatEnvelope();
		defaultInstance.makeImmutable();
	}
}
