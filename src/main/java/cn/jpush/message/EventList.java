/*
 * Carries a list of EventInfo messages as repeated field 1. writeTo writes each element in list
 * order as a nested message. getSerializedSize sums their framed sizes once and caches the total.
 * The default instance holds an empty list and serializes to zero bytes; EventListBuilder supplies
 * the list for other instances.
 */
package cn.jpush.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class EventList extends GeneratedMessageLite
{
    private static final EventList defaultInstance = new EventList();

    public static EventList getDefaultInstance()
    {
        return defaultInstance;
    }

    private EventList()
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    /**
     * Set by EventListBuilder.buildPartial, either to an unmodifiable wrapper of the builder's
     * copy or to a list taken unchanged from another message. getEventsList returns it without
     * copying.
     */
    List<EventInfo> events;
    static
    {
        defaultInstance.events = Collections.emptyList();
    }


    @Override
    public final void writeTo(CodedOutputStream codedoutputstream)
        throws IOException
    {
        getSerializedSize();
        for(int i = 0; i < events.size(); i++)
            writeMessage(codedoutputstream, 1, events.get(i));
    }

    public final List<EventInfo> getEventsList()
    {
        return events;
    }

    // Serialized size, computed once and then cached
    @Override
    public final int getSerializedSize()
    {
        // Each element adds its own size plus its tag and length prefix. An empty list caches 0.
        int k = memoizedSerializedSize;
        if(k != -1)
            return k;
        k = 0;
        for(int i = 0; i < events.size(); i++)
        {
            int l = k + computeMessageSize(1, events.get(i));
            k = l;
        }

        memoizedSerializedSize = k;
        return k;
    }

    public final boolean isInitialized()
    {
        byte byte0 = memoizedIsInitialized;
        if(byte0 == -1)
        {
            memoizedIsInitialized = 1;
            return true;
        } else
        {
            return byte0 == 1;
        }
    }

    EventList(EventListBuilder eventlistbuilder)
    {
        super((byte)0);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    public static EventListBuilder newBuilder()
    {
        return new EventListBuilder();
    }

    /**
     * The new builder starts out sharing list's events and copies them before its first append.
     */
    public static EventListBuilder toBuilder(EventList list)
    {
        return (new EventListBuilder()).mergeFrom(list);
    }
}
