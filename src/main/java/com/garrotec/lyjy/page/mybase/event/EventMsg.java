/*
 * Event bus message made of a MsgCode plus one or two payload objects; obj2 stays null with the
 * two-argument constructor.
 */
package com.garrotec.lyjy.page.mybase.event;

public class EventMsg {
    public MsgCode code;
    public Object obj;
    public Object obj2;

    public EventMsg(MsgCode code, Object obj) {
        this.code = code;
        this.obj = obj;
    }

    public EventMsg(MsgCode code, Object obj, Object obj2) {
        this(code, obj);
        this.obj2 = obj2;
    }
}
