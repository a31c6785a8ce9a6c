/*
 * Collects EventInfo messages into a list and produces an EventList. The list is copy-on-write: it
 * may be shared with a message that was built or merged, and bit 1 of bitField records when the
 * builder holds its own ArrayList. addEvents, mergeFrom and parsePartialFrom copy the list before
 * their first append. buildPartial wraps the list as unmodifiable, hands it to the message and
 * clears the bit, so the next append copies again and an EventList built earlier keeps its
 * contents.
 */
package cn.jpush.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventListBuilder extends i
{

    private List<EventInfo> events;
    // Bit 1 set means events is a private mutable copy
    private int bitField;

    EventListBuilder()
    {
        // The builder starts with the shared empty list, which cannot be added to, so the first
        // append always makes a copy first.
        events = Collections.emptyList();
    }

    private EventListBuilder copyFrom()
    {
        // Building first freezes the current list; both builders then share it until one of them
        // appends and copies.
        return (new EventListBuilder()).mergeFrom(buildPartial());
    }

    public final EventList build()
    {
        EventList eventlist = buildPartial();
        if(!eventlist.isInitialized())
            throw new m();
        else
            return eventlist;
    }

    /**
     * A null element is rejected before any copy is made. Example: after buildPartial the bit is
     * clear, so the next add copies the frozen list into a new ArrayList, and the EventList built
     * earlier still holds its old elements.
     */
    public final EventListBuilder addEvents(EventInfo eventinfo)
    {
        if(eventinfo == null)
            throw new NullPointerException();
        if((bitField & 1) != 1)
        {
            events = new ArrayList<>(events);
            bitField = bitField | 1;
        }
        events.add(eventinfo);
        return this;
    }

    public final EventList buildPartial()
    {
        EventList eventlist = new EventList(this);
        if((bitField & 1) == 1)
        {
            // Clearing the bit records that the list is now shared with the message, so the
            // builder must copy before changing it again.
            events = Collections.unmodifiableList(events);
            bitField = bitField & -2;
        }
        eventlist.events = events;
        return eventlist;
    }

    public final EventListBuilder mergeFrom(EventList eventlist)
    {
        // Merging the default instance is a no-op, detected by identity.
        if(eventlist == EventList.getDefaultInstance())
            return this;
        // An empty builder adopts the other message's list without copying and clears the bit, so
        // a later append copies it. Otherwise the other elements are appended after the builder's
        // own. Example: 2 events merged with 3 gives 5 events, in that order.
        if(!eventlist.events.isEmpty())
            if(events.isEmpty())
            {
                events = eventlist.events;
                bitField = bitField & -2;
            } else
            {
                if((bitField & 1) != 1)
                {
                    events = new ArrayList<>(events);
                    bitField = bitField | 1;
                }
                events.addAll(eventlist.events);
            }
        return this;
    }

    @Override
    public final b a(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        return parsePartialFrom(codedinputstream, extensionregistrylite);
    }

    // Reads tagged fields until the end of input or an unskippable tag
    private EventListBuilder parsePartialFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        do
        {
            int i = codedinputstream.readTag();
            switch(i)
            {
            case 0: // '\0'
                return this;

            default:
                if(!codedinputstream.skipField(i))
                    return this;
                break;

            // Tag 10 is field 1, length-delimited. Each occurrence appends one EventInfo built
            // with buildPartial, so no initialization check runs and elements keep their wire
            // order.
            case 10: // '\n'
                EventInfoBuilder eventinfobuilder = EventInfo.newBuilder();
                readMessage(codedinputstream, eventinfobuilder, extensionregistrylite);
                EventInfo eventinfo = eventinfobuilder.buildPartial();
                if(eventinfo == null)
                    throw new NullPointerException();
                if((bitField & 1) != 1)
                {
                    events = new ArrayList<>(events);
                    bitField = bitField | 1;
                }
                events.add(eventinfo);
                break;
            }
        } while(true);
    }

    @Override
    public final l b(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        return parsePartialFrom(codedinputstream, extensionregistrylite);
    }

    @Override
    public final i c()
    {
        return copyFrom();
    }

    @Override
    public final b d()
    {
        return copyFrom();
    }

    @Override
    public final Object clone()
    {
        return copyFrom();
    }
}
