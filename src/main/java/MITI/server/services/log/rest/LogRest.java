/*
 * Implements the Log service as a client that turns each call into an XML request, posts it as the
 * XmlRequest parameter to the configured URL through RestUtil, and reads the reply document. Each
 * remote operation takes the same three steps. A static append...Request method writes the request
 * element in the mir:Log namespace into a StringBuffer. The overriding instance method sends it. A
 * static parse...Response method then maps the reply into LogEvent, OperationStatus or int values,
 * but only when the root element has the expected name. RemoteException is rewrapped as
 * LogException, while a reply with an unexpected root yields null, 0 or nothing.
 */
package MITI.server.services.log.rest;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LogEvent;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.log.Log;
import MITI.server.services.log.LogException;
import MITI.server.services.log.OperationStatus;
import MITI.server.services.log.RepositoryObjectRecord;
import MITI.server.services.log.SessionStatistics;
import MITI.util.XmlUtil;
import MITI.util.rest.RestUtil;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Each overridden method makes one blocking round trip through RestUtil, and the class keeps no
 * state between calls except the endpoint URL.
 */
public class LogRest extends Log {

  /**
   * Endpoint every request is posted to; it is assigned only in the constructor and read by each
   * remote call.
   */
  private URL url;

  /**
   * The URL is stored as given, without validation.
   */
  public LogRest(URL url) {
    this.url = url;
  }

  /**
   * Namespace key for the reply elements of this service; the requests declare the same URI as
   * their default namespace.
   */
  public static final XmlUtil.NsName NS_MIR_LOG = new XmlUtil.NsName("", "mir:Log");
  /**
   * Namespace key for the fields nested inside each event item, matching the ns1 prefix that
   * appendLogEventsRequest writes.
   */
  private static final XmlUtil.NsName NS_MIR_SU = new XmlUtil.NsName("", "mir:ServerUtil");

  /**
   * Builds one LogEvent from an event item by reading ten named child fields in the mir:ServerUtil
   * namespace and converting the numeric ones.
   */
  private static LogEvent parseLogEvent(Element el) {
    Element code = XmlUtil.getFirstElement(el, NS_MIR_SU, "code");
    Element level = XmlUtil.getFirstElement(el, NS_MIR_SU, "level");
    Element logObjectId = XmlUtil.getFirstElement(el, NS_MIR_SU, "logObjectId");
    Element logObjectModelId = XmlUtil.getFirstElement(el, NS_MIR_SU, "logObjectModelId");
    Element parameters = XmlUtil.getFirstElement(el, NS_MIR_SU, "parameters");
    Element sequenceNumber = XmlUtil.getFirstElement(el, NS_MIR_SU, "sequenceNumber");
    Element stackTrace = XmlUtil.getFirstElement(el, NS_MIR_SU, "stackTrace");
    Element text = XmlUtil.getFirstElement(el, NS_MIR_SU, "text");
    Element threadId = XmlUtil.getFirstElement(el, NS_MIR_SU, "threadId");
    Element time = XmlUtil.getFirstElement(el, NS_MIR_SU, "time");

    LogEvent ret = new LogEvent();
    String code_str = XmlUtil.getNonNullElementValue(code);
    String level_str = XmlUtil.getNonNullElementValue(level);
    String logObjectId_str = XmlUtil.getNonNullElementValue(logObjectId);
    String logObjectModelId_str = XmlUtil.getNonNullElementValue(logObjectModelId);
    String parameters_str = XmlUtil.getNonNullElementValue(parameters);
    String sequenceNumber_str = XmlUtil.getNonNullElementValue(sequenceNumber);
    String stackTrace_str = XmlUtil.getNonNullElementValue(stackTrace);
    String text_str = XmlUtil.getNonNullElementValue(text);
    String threadId_str = XmlUtil.getNonNullElementValue(threadId);
    String time_str = XmlUtil.getNonNullElementValue(time);
    ret.setCode(code_str);
    // level, logObjectId and logObjectModelId go through Integer.parseInt, and sequenceNumber and
    // time through Long.parseLong. Any text that is not a plain decimal number throws
    // NumberFormatException, which the RemoteException handlers in the callers don't catch, so it
    // reaches the caller unwrapped.
    ret.setLevel(Integer.parseInt(level_str));
    ret.setLogObjectId(Integer.parseInt(logObjectId_str));
    ret.setLogObjectModelId(Integer.parseInt(logObjectModelId_str));
    // The whole parameters text becomes a single array element, e.g. a parameters value of "a,b"
    // yields an array of length one holding "a,b".
    String[] parameters_arr = new String[] { parameters_str };
    ret.setParameters(parameters_arr);
    ret.setSequenceNumber(Long.parseLong(sequenceNumber_str));
    // Events parsed here always carry a null session id.
    ret.setSessionId(null);
    ret.setStackTrace(stackTrace_str);
    ret.setText(text_str);
    ret.setThreadId(threadId_str);
    ret.setTime(Long.parseLong(time_str));
    return ret;
  }

  /**
   * Converts the list in order, so arr[k] comes from the k-th element; an empty list gives a
   * zero-length array.
   */
  private static LogEvent[] parseLogEvents(List<Element> el) {
    LogEvent[] arr = new LogEvent[el.size()];
    int i = 0;
    for (Element ele : el) {
      LogEvent le = parseLogEvent(ele);
      arr[i++] = le;
    }
    return arr;
  }

  /**
   * Reads the status from the getOperationStatusReturn child of the response root. If that child
   * is absent, the OperationStatus is returned as freshly constructed, with no setter called.
   */
  public static OperationStatus parseOperationStatusResponse(Element el) {
    OperationStatus ret = new OperationStatus();
    // el now points at the return element, so every lookup below is relative to it and not to the
    // response root.
    el = XmlUtil.getFirstElement(el, NS_MIR_LOG, "getOperationStatusReturn");
    if (el != null) {
      Element logEventsEl = XmlUtil.getFirstElement(el, NS_MIR_LOG, "logEvents");
      // Without a logEvents element, setLogEvents is never called; an empty logEvents element
      // instead gives a zero-length array.
      if (logEventsEl != null) {
        List<Element> eventsList = XmlUtil.getChildElements(logEventsEl, NS_MIR_LOG, "item");
        LogEvent[] events = parseLogEvents(eventsList);
        ret.setLogEvents(events);
      }
      Element operationId = XmlUtil.getFirstElement(el, NS_MIR_LOG, "operationId");
      Element statusCode = XmlUtil.getFirstElement(el, NS_MIR_LOG, "statusCode");
      Element thereMoreLogEvents = XmlUtil.getFirstElement(el, NS_MIR_LOG, "thereMoreLogEvents");

      String operationId_value = XmlUtil.getNonNullElementValue(operationId);
      String statusCode_value = XmlUtil.getNonNullElementValue(statusCode);
      String thereMoreLogEvents_value = XmlUtil.getNonNullElementValue(thereMoreLogEvents);

      // statusCode is parsed as a short, so values outside -32768..32767 throw
      // NumberFormatException. thereMoreLogEvents is true only for the text "true" in any letter
      // case; any other text, including empty, gives false.
      ret.setOperationId(Integer.parseInt(operationId_value));
      ret.setStatusCode(Short.parseShort(statusCode_value));
      ret.setThereMoreLogEvents(Boolean.parseBoolean(thereMoreLogEvents_value));
    }
    return ret;
  }

  /**
   * Writes the getOperationStatus element with in0 always nil and the handle parameter unread. The
   * remaining arguments go out positionally as in1..in5 in decimal text, e.g. in3 = 42L becomes
   * <in3>42</in3>.
   */
  public static void appendOperationStatusRequest(StringBuffer sb, SessionHandle handle, int in1,
      int in2, long in3, int in4, int in5) {
    sb.append("<getOperationStatus");
    sb.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"");
    sb.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
    sb.append(" xmlns=\"mir:Log\">");
    sb.append("<in0 xsi:nil=\"true\"/>");
    sb.append("<in1>" + in1 + "</in1>");
    sb.append("<in2>" + in2 + "</in2>");
    sb.append("<in3>" + in3 + "</in3>");
    sb.append("<in4>" + in4 + "</in4>");
    sb.append("<in5>" + in5 + "</in5>");
    sb.append("</getOperationStatus>");
  }

  /**
   * Posts the request built by appendOperationStatusRequest. It returns null when the reply root
   * is not getOperationStatusResponse, so callers must handle a null status.
   */
  @Override
  public OperationStatus getOperationStatus(SessionHandle handle, int in1, int in2, long in3, int in4,
      int in5)
          throws AuthenticationException, AuthorizationException, LogException {
    try {
      StringBuffer sb = new StringBuffer();
      appendOperationStatusRequest(sb, handle, in1, in2, in3, in4, in5);
      String str = sb.toString();
      // The whole XML body travels as the single parameter named XmlRequest; every remote call in
      // this class uses the same name.
      RestUtil.Parameter param = new RestUtil.Parameter("XmlRequest", str);
      Document doc = RestUtil.callRestXmlApi(this.url, param);
      Element el = doc.getDocumentElement();
      // A reply with a different root is not treated as an error; only a matching root is parsed.
      if (!XmlUtil.isElementNode(el, NS_MIR_LOG, "getOperationStatusResponse"))
        return null;
      OperationStatus ret = parseOperationStatusResponse(el);
      return ret;
    } catch (RemoteException e) {
      // Only RemoteException is rewrapped here, keeping its message and the original exception as
      // the cause.
      throw new LogException(e.getMessage(), e);
    }
  }

  /**
   * Accepts the logEventsResponse root and reads nothing from it.
   */
  public static void parseLogEventsResponse(Element el) {
  }

  /**
   * Writes one in2 element per event, each holding the event fields in the mir:ServerUtil
   * namespace under the ns1 prefix. String fields pass through XmlUtil.escapeXml before being
   * embedded, while numeric fields are written as decimal text.
   */
  public static void appendLogEventsRequest(StringBuffer sb, SessionHandle handle, int in1,
      LogEvent[] events) {
    sb.append("<logEvents");
    sb.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"");
    sb.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
    sb.append(" xmlns=\"mir:Log\">");
    sb.append("<in0 xsi:nil=\"true\"/>");
    sb.append("<in1>" + in1 + "</in1>");
    // An empty events array yields a request with in1 but no in2; a null array throws
    // NullPointerException from this for-each loop.
    for (LogEvent e : events) {
      sb.append("<in2>");
      sb.append("<ns1:code xmlns:ns1=\"mir:ServerUtil\">" + XmlUtil.escapeXml(e.getCode())
          + "</ns1:code>");
      sb.append(
          "<ns1:level xmlns:ns1=\"mir:ServerUtil\">" + e.getLevel() + "</ns1:level>");
      sb.append("<ns1:logObjectId xmlns:ns1=\"mir:ServerUtil\">" + e.getLogObjectId()
          + "</ns1:logObjectId>");
      sb.append("<ns1:logObjectModelId xmlns:ns1=\"mir:ServerUtil\">" + e.getLogObjectModelId()
          + "</ns1:logObjectModelId>");
      // parameters and sessionId are written as nil for every event, whatever values the event
      // holds.
      sb.append("<ns1:parameters xmlns:ns1=\"mir:ServerUtil\" xsi:nil=\"true\"/>");
      sb.append("<ns1:sequenceNumber xmlns:ns1=\"mir:ServerUtil\">" + e.getSequenceNumber()
          + "</ns1:sequenceNumber>");
      sb.append("<ns1:sessionId xmlns:ns1=\"mir:ServerUtil\" xsi:nil=\"true\"/>");
      sb.append("<ns1:stackTrace xmlns:ns1=\"mir:ServerUtil\">"
          + XmlUtil.escapeXml(e.getStackTrace()) + "</ns1:stackTrace>");
      sb.append("<ns1:text xmlns:ns1=\"mir:ServerUtil\">" + XmlUtil.escapeXml(e.getText())
          + "</ns1:text>");
      sb.append("<ns1:threadId xmlns:ns1=\"mir:ServerUtil\">"
          + XmlUtil.escapeXml(e.getThreadId()) + "</ns1:threadId>");
      sb.append(
          "<ns1:time xmlns:ns1=\"mir:ServerUtil\">" + e.getTime() + "</ns1:time>");
      sb.append("</in2>");
    }
    sb.append("</logEvents>");
  }

  /**
   * Sends the events and returns normally whether or not the reply root is logEventsResponse. Only
   * a RemoteException is reported, as LogException.
   */
  @Override
  public void logEvents(SessionHandle handle, int in1, LogEvent[] events)
      throws AuthenticationException, AuthorizationException, LogException {
    try {
      StringBuffer sb = new StringBuffer();
      appendLogEventsRequest(sb, handle, in1, events);
      String str = sb.toString();
      RestUtil.Parameter param = new RestUtil.Parameter("XmlRequest", str);
      Document doc = RestUtil.callRestXmlApi(this.url, param);
      Element el = doc.getDocumentElement();
      if (XmlUtil.isElementNode(el, NS_MIR_LOG, "logEventsResponse"))
        parseLogEventsResponse(el);
      return;
    } catch (RemoteException e) {
      throw new LogException(e.getMessage(), e);
    }
  }

  /**
   * Each getEventsPageReturn child directly under the response root becomes one event, e.g. three
   * such children give a three-element array in document order.
   */
  public static LogEvent[] parseEventPageResponse(Element el) {
    List<Element> l = XmlUtil.getChildElements(el, NS_MIR_LOG, "getEventsPageReturn");
    LogEvent[] ret = parseLogEvents(l);
    return ret;
  }

  /**
   * Writes in1 to in4 as decimal text after a nil in0; the handle parameter is not read.
   */
  public static void appendGetEventsPageRequest(StringBuffer sb, SessionHandle handle, int in1, int in2,
      int in3, int in4) {
    sb.append("<getEventsPage");
    sb.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"");
    sb.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
    sb.append(" xmlns=\"mir:Log\">");
    sb.append("<in0 xsi:nil=\"true\"/>");
    sb.append("<in1>" + in1 + "</in1>");
    sb.append("<in2>" + in2 + "</in2>");
    sb.append("<in3>" + in3 + "</in3>");
    sb.append("<in4>" + in4 + "</in4>");
    sb.append("</getEventsPage>");
  }

  /**
   * Returns null, not an empty array, when the reply root is not getEventsPageResponse.
   */
  @Override
  public LogEvent[] getEventsPage(SessionHandle handle, int in1, int in2, int in3, int in4)
      throws AuthenticationException, AuthorizationException, LogException {
    try {
      StringBuffer sb = new StringBuffer();

      appendGetEventsPageRequest(sb, handle, in1, in2, in3, in4);
      String str = sb.toString();
      RestUtil.Parameter param = new RestUtil.Parameter("XmlRequest", str);
      Document doc = RestUtil.callRestXmlApi(this.url, param);
      Element el = doc.getDocumentElement();
      if (XmlUtil.isElementNode(el, NS_MIR_LOG, "getEventsPageResponse")) {
        LogEvent[] ret = parseEventPageResponse(el);
        return ret;
      } else {
        return null;
      }
    } catch (RemoteException e) {
      throw new LogException(e.getMessage(), e);
    }
  }

  /**
   * Same mapping as parseEventPageResponse, but over getNextEventsReturn children.
   */
  public static LogEvent[] parseNextEventsResponse(Element el) {
    List<Element> l = XmlUtil.getChildElements(el, NS_MIR_LOG, "getNextEventsReturn");
    LogEvent[] ret = parseLogEvents(l);
    return ret;
  }

  /**
   * in3 is a long, unlike its int neighbours, so it is written with the full long decimal range.
   */
  public static void appendGetNextEventsRequest(StringBuffer sb, SessionHandle handle,
      int in1, int in2, long in3, int in4) {
    sb.append("<getNextEvents");
    sb.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"");
    sb.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
    sb.append(" xmlns=\"mir:Log\">");
    sb.append("<in0 xsi:nil=\"true\"/>");
    sb.append("<in1>" + in1 + "</in1>");
    sb.append("<in2>" + in2 + "</in2>");
    sb.append("<in3>" + in3 + "</in3>");
    sb.append("<in4>" + in4 + "</in4>");
    sb.append("</getNextEvents>");
  }

  /**
   * Returns null when the reply root is not getNextEventsResponse; an empty reply gives a
   * zero-length array instead.
   */
  @Override
  public LogEvent[] getNextEvents(SessionHandle handle, int in1, int in2, long in3, int in4)
      throws AuthenticationException, AuthorizationException, LogException {
    try {
      StringBuffer sb = new StringBuffer();
      appendGetNextEventsRequest(sb, handle, in1, in2, in3, in4);
      String str = sb.toString();
      RestUtil.Parameter param = new RestUtil.Parameter("XmlRequest", str);
      Document doc = RestUtil.callRestXmlApi(this.url, param);
      Element el = doc.getDocumentElement();
      if (!XmlUtil.isElementNode(el, NS_MIR_LOG, "getNextEventsResponse"))
        return null;
      LogEvent[] ret = parseNextEventsResponse(el);
      return ret;
    } catch (RemoteException e) {
      throw new LogException(e.getMessage(), e);
    }
  }

  /**
   * Parses the text of getEventPositionReturn as an int, e.g. "17" gives 17. When getElementValue
   * returns null the result is 0, so callers cannot tell a missing value from position 0.
   */
  public static int parseEventPositionResponse(Element el) {
    el = XmlUtil.getFirstElement(el, NS_MIR_LOG, "getEventPositionReturn");
    String s = XmlUtil.getElementValue(el);
    if (s != null)
      return Integer.parseInt(s);
    return 0;
  }

  public static void appendGetEventPositionRequest(StringBuffer sb, SessionHandle handle,
      int in1, int in2, long in3) {
    sb.append("<getEventPosition");
    sb.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"");
    sb.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
    sb.append(" xmlns=\"mir:Log\">");
    sb.append("<in0 xsi:nil=\"true\"/>");
    sb.append("<in1>" + in1 + "</in1>");
    sb.append("<in2>" + in2 + "</in2>");
    sb.append("<in3>" + in3 + "</in3>");
    sb.append("</getEventPosition>");
  }

  /**
   * A reply with any other root also yields 0, again indistinguishable from a real position of 0.
   */
  @Override
  public int getEventPosition(SessionHandle handle, int in1, int in2, long in3)
      throws AuthenticationException, AuthorizationException, LogException {
    try {
      StringBuffer sb = new StringBuffer();
      appendGetEventPositionRequest(sb, handle, in1, in2, in3);
      String str = sb.toString();
      RestUtil.Parameter param = new RestUtil.Parameter("XmlRequest", str);
      Document doc = RestUtil.callRestXmlApi(this.url, param);
      Element el = doc.getDocumentElement();
      if (!XmlUtil.isElementNode(el, NS_MIR_LOG, "getEventPositionResponse"))
        return 0;
      int ret = parseEventPositionResponse(el);
      return ret;
    } catch (RemoteException e) {
      throw new LogException(e.getMessage(), e);
    }
  }

  /**
   * Unlike parseEventPositionResponse, this tests for the child element itself and then uses
   * getNonNullElementValue. An absent getEventsCountReturn gives 0, while a present one must hold
   * a decimal int or parseInt throws.
   */
  public static int parseEventsCountResponse(Element el) {
    el = XmlUtil.getFirstElement(el, NS_MIR_LOG, "getEventsCountReturn");
    if (el != null) {
      String str = XmlUtil.getNonNullElementValue(el);
      int ret = Integer.parseInt(str);
      return ret;
    }
    return 0;
  }

  /**
   * Writes the getEventsCount request with in1 and in2 after a nil in0.
   */
  public static void appendGetEventCountRequest(StringBuffer sb, SessionHandle handle, int in1,
      int in2) {
    sb.append("<getEventsCount");
    sb.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"");
    sb.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
    sb.append(" xmlns=\"mir:Log\">");
    sb.append("<in0 xsi:nil=\"true\"/>");
    sb.append("<in1>" + in1 + "</in1>");
    sb.append("<in2>" + in2 + "</in2>");
    sb.append("</getEventsCount>");
  }

  /**
   * Returns 0 for an unexpected reply root, for a missing count element and for a real count of
   * zero alike.
   */
  @Override
  public int getEventsCount(SessionHandle handle, int in1, int in2)
      throws AuthenticationException, AuthorizationException, LogException {
    try {
      StringBuffer sb = new StringBuffer();
      appendGetEventCountRequest(sb, handle, in1, in2);
      String str = sb.toString();
      RestUtil.Parameter param = new RestUtil.Parameter("XmlRequest", str);
      Document doc = RestUtil.callRestXmlApi(this.url, param);
      Element el = doc.getDocumentElement();
      if (!XmlUtil.isElementNode(el, NS_MIR_LOG, "getEventsCountResponse"))
        return 0;
      int ret = parseEventsCountResponse(el);
      return ret;
    } catch (RemoteException e) {
      throw new LogException(e.getMessage(), e);
    }
  }

  /**
   * Accepts the purgeLogEventsResponse root and reads nothing from it.
   */
  public static void parsePurgeLogEventsResponse(Element el) {
  }

  /**
   * Writes purgeLogEvents with only in1 after the nil in0.
   */
  public static void appendPurgeLogEventsRequest(StringBuffer sb, SessionHandle handle,
      int in1) {
    sb.append("<purgeLogEvents");
    sb.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"");
    sb.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
    sb.append(" xmlns=\"mir:Log\">");
    sb.append("<in0 xsi:nil=\"true\"/>");
    sb.append("<in1>" + in1 + "</in1>");
    sb.append("</purgeLogEvents>");
  }

  /**
   * Like logEvents, it completes normally for any reply root; only a RemoteException is reported.
   */
  @Override
  public void purgeLogEvents(SessionHandle handle, int in1)
      throws AuthenticationException, AuthorizationException, LogException {
    try {
      StringBuffer sb = new StringBuffer();
      appendPurgeLogEventsRequest(sb, handle, in1);
      String str = sb.toString();
      RestUtil.Parameter param = new RestUtil.Parameter("XmlRequest", str);
      Document doc = RestUtil.callRestXmlApi(this.url, param);
      Element el = doc.getDocumentElement();
      if (XmlUtil.isElementNode(el, NS_MIR_LOG, "purgeLogEventsResponse"))
        parsePurgeLogEventsResponse(el);
      return;
    } catch (RemoteException e) {
      throw new LogException(e.getMessage(), e);
    }
  }

  // ==================================
  // Not implemented
  // ==================================

  @Override // Not implemented
  public void flush() throws LogException, AuthenticationException {
  }

  /**
   * Returns null for every input and sends no request.
   */
  @Override // Not implemented
  public SessionStatistics[] getUserStatistics(SessionHandle handle, long from, long to)
      throws AuthenticationException, AuthorizationException, LogException {
    return null;
  }

  /**
   * Returns null for every input and sends no request, so callers must check before use.
   */
  @Override // Not implemented
  public RepositoryObjectRecord getRepositoryObjectsStatistic(SessionHandle handle, int in1)
      throws AuthenticationException, AuthorizationException, LogException {
    return null;
  }
}
