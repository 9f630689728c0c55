package app.graph;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ErrorReport extends
        GeneratedMessageLite<ErrorReport, ErrorReportBuilder> implements
        MessageLiteOrBuilder {
    private ErrorReport() {
    }

    @Override
    @SuppressWarnings({ "unchecked" })
    public final Object dynamicMethod(MethodToInvoke method, Object arg0,
            Object arg1) {
        switch (method) {
        case NEW_MUTABLE_INSTANCE: {
            return new ErrorReport();
        }
        case NEW_BUILDER: {
            return new ErrorReportBuilder(DEFAULT_INSTANCE);
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] { "bitField0_", "errorCode_",
                    ErrorReportSupport.fieldInfo
            };
            String info = ""
                    + "\u0001\u0001\u0000"
                    + "\u0001\u0001\u0001\u0001"
                    + "\u0000\u0000\u0000"
                    + "\u0001\u100c\u0000"
            ;
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
            com.google.protobuf.Parser<ErrorReport> parser = PARSER;
            if (parser == null) {
                synchronized (ErrorReport.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultInstanceBasedParser<ErrorReport>(
                                DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }
            return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
            return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
            return null;
        }
        }
        throw new UnsupportedOperationException();
    }

    private int bitField0_;
    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    private int errorCode_;

    /**
     * @return Whether the errorCode field is set.
     */
    public boolean hasErrorCode() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * @return The errorCode, or {@code ERROR_UNKNOWN} for an unrecognized value.
     */
    public ErrorCode getErrorCode() {
        ErrorCode result = ErrorCode.forNumber(errorCode_);
        return result == null ? ErrorCode.ERROR_UNKNOWN : result;
    }

    /**
     * @param value
     *            The errorCode to set.
     */
    private void setErrorCode(ErrorCode value) {
        errorCode_ = value.getNumber();
        bitField0_ |= 0x00000001;
    }

    private void clearErrorCode() {
        bitField0_ = (bitField0_ & ~0x00000001);
        errorCode_ = 0;
    }

    public static ErrorReport parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ErrorReport parseFrom(ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ErrorReport parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ErrorReport parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ErrorReport parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ErrorReport parseFrom(byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ErrorReport parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ErrorReport parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ErrorReport parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ErrorReport parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ErrorReport parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ErrorReport parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ErrorReportBuilder newBuilder() {
        return (ErrorReportBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ErrorReportBuilder newBuilder(ErrorReport prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private static volatile Parser<ErrorReport> PARSER;
    private static final ErrorReport DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ErrorReport();
        GeneratedMessageLite.registerDefaultInstance(ErrorReport.class,
                DEFAULT_INSTANCE);
    }

    public static ErrorReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ErrorReport> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
