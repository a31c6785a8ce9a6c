package cn.jpush.proto.packet.command;

import cn.jpush.proto.packet.request.BaseMessage;
import cn.jpush.protocol.command.Request;

/** A command of the app: its JSON and its type, made into a request for the server. */
public final class CommandBuilder {
    private final Request request;

    private CommandBuilder(Request request) {
        this.request = request;
    }

    public static CommandBuilder create(String content, int command) {
        return new CommandBuilder(Request.create(content, command));
    }

    /** The request under the app key; null for a command type the protocol does not know. */
    public BaseMessage toRequest(String appKey) {
        return request == null ? null : new BaseMessage(request.encode(appKey));
    }
}
