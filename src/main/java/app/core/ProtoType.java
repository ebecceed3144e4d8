/*
 * Protocol-buffer message describing a type. Each optional field is marked present by a bit in
 * bitField0, and the message also holds repeated lists, extensions and unknown bytes. The parsing
 * constructor reads tags until the end of input, getSerializedSize measures the message, writeTo
 * emits its fields, and isInitialized requires nameId and checks nested messages. Size, packed
 * length and initialization results are cached on first use, and nothing in this class resets
 * them, so later field changes aren't reflected.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoType extends AbstractMessage {

   /**
    * Byte length of the packed typeIdIndexes payload. getSerializedSize sets it and writeTo uses
    * it as the length prefix; it stays -1 until the message is sized.
    */
   public int sizeCache = -1;
   /**
    * Cached isInitialized result: -1 not yet checked, 0 false, 1 true.
    */
   public byte memoizedIsInitialized = -1;
   /**
    * Cached total wire size, -1 until getSerializedSize first runs.
    */
   public int memoizedSerializedSize = -1;
   /**
    * Presence bits for the optional fields: 1 flags, 2 fqNameId, 4 nameId, 8 underlyingType, 16
    * kindFlags, 32 returnType, 64 classFlags, 128 expandedType, 256 typeCount, 512 stringCount.
    */
   public int bitField0;
   public int flags;
   public int fqNameId;
   public int nameId;
   public ProtoRecord2 underlyingType;
   public List arguments;
   public ProtoRecord2 returnType;
   public List typeParameters;
   public ItemMessage expandedType;
   public List typeIdIndexes;
   public List typeArgumentIds;
   public int typeCount;
   public int stringCount;
   public int kindFlags;
   public int classFlags;
   /**
    * Bytes of fields this message doesn't recognize, written back unchanged after everything else.
    */
   public final ByteString unknownFields;

	public static final MessageParser PARSER = new MessageParser(17);
	public static final ProtoType DEFAULT_INSTANCE = new ProtoType();

	static {
		// The no-argument constructor sets no field defaults, so the default instance gets them
		// here.
		DEFAULT_INSTANCE.initFields();
	}
	
	public ProtoType(ProtoTypeBuilder builder) {
		super(builder);
		unknownFields = builder.unknownFields;
	}

	
	@Override
	public final BaseDescriptor getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}

	
	/**
	 * Sets every field's default before parsing, so fields absent from the input keep these
	 * values. Lists start as empty immutable lists and are replaced only when elements arrive.
	 */
	public final void initFields() {
		flags = 518;
		fqNameId = 2054;
		nameId = 0;
		underlyingType = ProtoRecord2.DEFAULT_INSTANCE;
		kindFlags = 0;
		arguments = Collections.emptyList();
		returnType = ProtoRecord2.DEFAULT_INSTANCE;
		classFlags = 0;
		typeParameters = Collections.emptyList();
		typeIdIndexes = Collections.emptyList();
		expandedType = ItemMessage.DEFAULT_INSTANCE;
		typeCount = 0;
		stringCount = 0;
		typeArgumentIds = Collections.emptyList();
	}

	@Override
	public final boolean isInitialized() {
		byte initialized = memoizedIsInitialized;
		if(initialized == 1) {
			return true;
		} else {
			if(initialized == 0) {
				return false;
			} else if((bitField0 & 4) != 4) {
				memoizedIsInitialized = 0;
				return false;
			} else if((bitField0 & 8) == 8 && !underlyingType.isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			} else {
				int i;
				for(i = 0; i < arguments.size(); ++i) {
					if(!((ProtoArgument)arguments.get(i)).isInitialized()) {
						memoizedIsInitialized = 0;
						return false;
					}
				}

				if((bitField0 & 32) == 32 && !returnType.isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				} else {
					for(i = 0; i < typeParameters.size(); ++i) {
						if(!((ProtoRecord2)typeParameters.get(i)).isInitialized()) {
							memoizedIsInitialized = 0;
							return false;
						}
					}

					if((bitField0 & 128) == 128 && !expandedType.isInitialized()) {
						memoizedIsInitialized = 0;
						return false;
					} else if(!extensionsAreInitialized()) {
						memoizedIsInitialized = 0;
						return false;
					} else {
						memoizedIsInitialized = 1;
						return true;
					}
				}
			}
		}
	}

	@Override
	public final void writeTo(CodedOutput output) {
		// Sizing must run first because it stores the packed payload length in sizeCache.
		// Otherwise sizeCache could still be -1 when the length prefix is written.
		getSerializedSize();
		MessageSetWriter extensionWriter = new MessageSetWriter(this);
		int i;
		// Fields are written in field-number order, 1 through 12, although their presence bits are
		// not in that order; field 11 comes from bit 1.
		if((bitField0 & 2) == 2) {
			output.writeInt32(1, fqNameId);
		}

		if((bitField0 & 4) == 4) {
			output.writeInt32(2, nameId);
		}

		if((bitField0 & 8) == 8) {
			output.writeMessage(3, underlyingType);
		}

		for(i = 0; i < arguments.size(); ++i) {
			output.writeMessage(4, (BaseDescriptor)arguments.get(i));
		}

		if((bitField0 & 32) == 32) {
			output.writeMessage(5, returnType);
		}

		if((bitField0 & 128) == 128) {
			output.writeMessage(6, expandedType);
		}

		if((bitField0 & 256) == 256) {
			output.writeInt32(7, typeCount);
		}

		if((bitField0 & 512) == 512) {
			output.writeInt32(8, stringCount);
		}

		if((bitField0 & 16) == 16) {
			output.writeInt32(9, kindFlags);
		}

		if((bitField0 & 64) == 64) {
			output.writeInt32(10, classFlags);
		}

		if((bitField0 & 1) == 1) {
			output.writeInt32(11, flags);
		}

		for(i = 0; i < typeParameters.size(); ++i) {
			output.writeMessage(12, (BaseDescriptor)typeParameters.get(i));
		}

		// packed field 13: tag, then the byte length cached by getSerializedSize
		if(typeIdIndexes.size() > 0) {
			output.writeRawVarint32(106);
			output.writeRawVarint32(sizeCache);
		}

		// Elements follow without tags, because the tag and byte length written above cover the
		// whole run.
		for(i = 0; i < typeIdIndexes.size(); ++i) {
			output.writeInt32NoTag((Integer)typeIdIndexes.get(i));
		}

		// Field 31 is written unpacked, with one tag per element, even though the parser also
		// accepts it packed.
		for(i = 0; i < typeArgumentIds.size(); ++i) {
			output.writeInt32(31, (Integer)typeArgumentIds.get(i));
		}

		// Extensions come after every declared field and before the preserved unknown bytes.
		extensionWriter.writeUntil(19000, output);
		output.writeRawBytes(unknownFields);
	}

	@Override
	public final int getSerializedSize() {
		int memoized = memoizedSerializedSize;
		if(memoized != -1) {
			return memoized;
		} else {
			// Mirrors writeTo field by field, so the cached size matches the bytes written.
			int size = 0;
			if((bitField0 & 2) == 2) {
				size += CodedOutput.computeInt32Size(1, fqNameId);
			}

			if((bitField0 & 4) == 4) {
				size += CodedOutput.computeInt32Size(2, nameId);
			}

			if((bitField0 & 8) == 8) {
				size += CodedOutput.computeMessageSize(3, underlyingType);
			}

			for(int i = 0; i < arguments.size(); ++i) {
				size += CodedOutput.computeMessageSize(4, (BaseDescriptor)arguments.get(i));
			}

			if((bitField0 & 32) == 32) {
				size += CodedOutput.computeMessageSize(5, returnType);
			}

			if((bitField0 & 128) == 128) {
				size += CodedOutput.computeMessageSize(6, expandedType);
			}

			if((bitField0 & 256) == 256) {
				size += CodedOutput.computeInt32Size(7, typeCount);
			}

			if((bitField0 & 512) == 512) {
				size += CodedOutput.computeInt32Size(8, stringCount);
			}

			if((bitField0 & 16) == 16) {
				size += CodedOutput.computeInt32Size(9, kindFlags);
			}

			if((bitField0 & 64) == 64) {
				size += CodedOutput.computeInt32Size(10, classFlags);
			}

			if((bitField0 & 1) == 1) {
				size += CodedOutput.computeInt32Size(11, flags);
			}

			for(int i = 0; i < typeParameters.size(); ++i) {
				size += CodedOutput.computeMessageSize(12, (BaseDescriptor)typeParameters.get(i));
			}

			int packedSize = 0;
			for(int i = 0; i < typeIdIndexes.size(); ++i) {
				packedSize += CodedOutput.computeInt32SizeNoTag((Integer)typeIdIndexes.get(i));
			}

			int total = size + packedSize;
			// Tag 106 takes one varint byte, followed by the varint length prefix. For example,
			// values 1 and 300 take 1 and 2 bytes, so packedSize is 3 and the field adds 5.
			if(!typeIdIndexes.isEmpty()) {
				++total;
				total += CodedOutput.computeInt32SizeNoTag(packedSize);
			}

			sizeCache = packedSize;

			int argumentIdsSize = 0;
			for(int i = 0; i < typeArgumentIds.size(); ++i) {
				argumentIdsSize += CodedOutput.computeInt32SizeNoTag((Integer)typeArgumentIds.get(i));
			}

			// Each field-31 tag, 248, needs two varint bytes, which is why the element count is
			// doubled on top of the value bytes.
			total = typeArgumentIds.size() * 2 + (total + argumentIdsSize);
			total = extensionsSerializedSize() + total;
			memoizedSerializedSize = unknownFields.size() + total;
			return memoizedSerializedSize;
		}
	}

	@Override
	public final MessageBuilder newBuilderForType() {
		return ProtoTypeBuilder.create();
	}

	@Override
	public final MessageBuilder toBuilder() {
		// Copies this message's fields into a fresh builder through mergeFrom.
		ProtoTypeBuilder builder = ProtoTypeBuilder.create();
		builder.mergeFrom(this);
		return builder;
	}

	public ProtoType() {
		sizeCache = -1;
		memoizedIsInitialized = -1;
		memoizedSerializedSize = -1;
		unknownFields = ByteString.EMPTY;
	}

	/**
	 * Parses a message from input. Defaults are set first, then one field is read per tag until
	 * tag 0, or an unknown field that parseUnknownField declines, ends the loop.
	 */
	public ProtoType(CodedInput input, ExtensionRegistry registry) {
		try {
			sizeCache = -1;
			memoizedIsInitialized = -1;
			memoizedSerializedSize = -1;
			initFields();
			ByteOutput unknownOutput = new ByteOutput();
			// Unrecognized fields go to this buffer, which becomes unknownFields once parsing
			// ends, even when parsing fails.
			CodedOutput unknownCoded = CodedOutput.newInstance(unknownOutput, 1);
			boolean done = false;
			// Tracks which repeated lists this parse replaced with its own ArrayList: 32
			// arguments, 256 typeParameters, 512 typeIdIndexes, 8192 typeArgumentIds. Those lists
			// are made unmodifiable at the end.
			int mutableBits = 0;

			while(!done) {
				try {
					try {
						if(false) {
							throw (InvalidProtocolBufferException) null;
						}
						int tag = input.readTag();
						ItemMessageBuilder itemBuilder = null;
						Builder2 recordBuilder = null;
						int limit;
						// A tag is the field number times 8 plus the wire type. For example, 8 is
						// field 1 as a varint and 106 is field 13 length-delimited (13×8+2).
						switch(tag) {
						case 0:
							break;
						case 8:
							bitField0 |= 2;
							fqNameId = input.readInt32();
							continue;
						case 16:
							bitField0 |= 4;
							nameId = input.readInt32();
							continue;
						case 26:
							// When a singular message field appears again, the new value is merged
							// onto the earlier one rather than replacing it.
							if((bitField0 & 8) == 8) {
								recordBuilder = ProtoRecord2.newBuilder(underlyingType);
							}

							underlyingType = (ProtoRecord2)input.readMessage(ProtoRecord2.PARSER, registry);
							if(recordBuilder != null) {
								recordBuilder.mergeFrom(underlyingType);
								underlyingType = recordBuilder.buildPartial();
							}

							bitField0 |= 8;
							continue;
						case 34:
							// The list is created on the first element, replacing the empty
							// default.
							if((mutableBits & 32) != 32) {
								arguments = new ArrayList();
								mutableBits |= 32;
							}

							arguments.add(input.readMessage(ProtoArgument.PARSER, registry));
							continue;
						case 42:
							if((bitField0 & 32) == 32) {
								recordBuilder = ProtoRecord2.newBuilder(returnType);
							}

							returnType = (ProtoRecord2)input.readMessage(ProtoRecord2.PARSER, registry);
							if(recordBuilder != null) {
								recordBuilder.mergeFrom(returnType);
								returnType = recordBuilder.buildPartial();
							}

							bitField0 |= 32;
							continue;
						case 50:
							if((bitField0 & 128) == 128) {
								ItemMessage previous = expandedType;
								itemBuilder = new ItemMessageBuilder();
								itemBuilder.nestedA = itemBuilder.nestedB = ProtoRecord2.DEFAULT_INSTANCE;
								itemBuilder.mergeFrom(previous);
							}

							expandedType = (ItemMessage)input.readMessage(ItemMessage.PARSER, registry);
							if(itemBuilder != null) {
								itemBuilder.mergeFrom(expandedType);
								expandedType = itemBuilder.buildPartial();
							}

							bitField0 |= 128;
							continue;
						case 56:
							bitField0 |= 256;
							typeCount = input.readInt32();
							continue;
						case 64:
							bitField0 |= 512;
							stringCount = input.readInt32();
							continue;
						case 72:
							bitField0 |= 16;
							kindFlags = input.readInt32();
							continue;
						case 80:
							bitField0 |= 64;
							classFlags = input.readInt32();
							continue;
						case 88:
							bitField0 |= 1;
							flags = input.readInt32();
							continue;
						case 98:
							if((mutableBits & 256) != 256) {
								typeParameters = new ArrayList();
								mutableBits |= 256;
							}

							typeParameters.add(input.readMessage(ProtoRecord2.PARSER, registry));
							continue;
						case 104:
							if((mutableBits & 512) != 512) {
								typeIdIndexes = new ArrayList();
								mutableBits |= 512;
							}

							typeIdIndexes.add(Integer.valueOf(input.readInt32()));
							continue;
						case 106:
							// Packed run: the varint length sets a read limit, values are read
							// until it is reached, then the outer limit is restored.
							limit = input.pushLimit(input.readInt32());
							// A zero-length run leaves the list as it was, without allocating one.
							if((mutableBits & 512) != 512 && input.getBytesUntilLimit() > 0) {
								typeIdIndexes = new ArrayList();
								mutableBits |= 512;
							}

							while(input.getBytesUntilLimit() > 0) {
								typeIdIndexes.add(Integer.valueOf(input.readInt32()));
							}

							input.popLimit(limit);
							continue;
						// Tag 248 is field 31 as a varint (31×8); 250 is its packed form.
						case 248:
							if((mutableBits & 8192) != 8192) {
								typeArgumentIds = new ArrayList();
								mutableBits |= 8192;
							}

							typeArgumentIds.add(Integer.valueOf(input.readInt32()));
							continue;
						case 250:
							limit = input.pushLimit(input.readInt32());
							if((mutableBits & 8192) != 8192 && input.getBytesUntilLimit() > 0) {
								typeArgumentIds = new ArrayList();
								mutableBits |= 8192;
							}

							while(input.getBytesUntilLimit() > 0) {
								typeArgumentIds.add(Integer.valueOf(input.readInt32()));
							}

							input.popLimit(limit);
							continue;
						default:
							// Unknown tags go to parseUnknownField, with unknownCoded as the
							// destination. A false result ends parsing the same way tag 0 does.
							if(!parseUnknownField(input, unknownCoded, registry, tag)) {
								break;
							}
							continue;
						}
						done = true;
					} catch (InvalidProtocolBufferException e) {
						// The partially filled message is attached to the exception, and a plain
						// IOException is wrapped the same way.
						e.unfinishedMessage = this;
						throw e;
					} catch (IOException e) {
						InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
						wrapped.unfinishedMessage = this;
						throw wrapped;
					}
				} catch (Throwable e) {
					// Even on failure the lists are frozen and the unknown bytes captured, so the
					// partial message attached to the exception has unmodifiable lists before the
					// error is rethrown.
					if((mutableBits & 32) == 32) {
						arguments = Collections.unmodifiableList(arguments);
					}

					if((mutableBits & 256) == 256) {
						typeParameters = Collections.unmodifiableList(typeParameters);
					}

					if((mutableBits & 512) == 512) {
						typeIdIndexes = Collections.unmodifiableList(typeIdIndexes);
					}

					if((mutableBits & 8192) == 8192) {
						typeArgumentIds = Collections.unmodifiableList(typeArgumentIds);
					}

					try {
						if(false) {
							throw (IOException) null;
						}
						unknownCoded.flush();
					} catch (IOException ignored) {
					} finally {
						// Assigned in finally, so unknownFields is set even if flushing throws.
						unknownFields = unknownOutput.toByteString();
					}

					makeExtensionsImmutable();
					throw e;
				}
			}

			if((mutableBits & 32) == 32) {
				arguments = Collections.unmodifiableList(arguments);
			}

			if((mutableBits & 256) == 256) {
				typeParameters = Collections.unmodifiableList(typeParameters);
			}

			if((mutableBits & 512) == 512) {
				typeIdIndexes = Collections.unmodifiableList(typeIdIndexes);
			}

			if((mutableBits & 8192) == 8192) {
				typeArgumentIds = Collections.unmodifiableList(typeArgumentIds);
			}

			try {
				if(false) {
					throw (IOException) null;
				}
				unknownCoded.flush();
			} catch (IOException ignored) {
			} finally {
				unknownFields = unknownOutput.toByteString();
			}

			this.makeExtensionsImmutable();
		} catch (Throwable thrown) {
			// Rethrows with the original type, unchecked, since the constructor declares no
			// exceptions.
			throw sneakyThrow(thrown);
		}
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
