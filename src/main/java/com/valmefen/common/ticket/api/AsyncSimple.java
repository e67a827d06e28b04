/*
 * Sends each Command in turn, parses the XML response into a DOM, strips whitespace-only text, and
 * turns the root's children into a nested map of strings, maps and lists. With an AsyncListener
 * set, each map reaches the UI thread as soon as it is parsed. With an AsyscMultiListenrt set,
 * maps are collected by command index and delivered together when the task ends, and the single
 * listener gets no results. A RES_CODE above 9000 counts as a server error and stops the remaining
 * commands. Listeners must be set before execute.
 */
package com.valmefen.common.ticket.api;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.valmefen.app.ticket.Config;
import com.valmefen.ticket.common.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class AsyncSimple extends AsyncTask<Command, AsyncResult, String> {

    public interface AsyncListener {
        void onComplete(int cnt, HashMap<String, Object> data);

        void onError(String errorMsg);
    }

    public interface AsyscMultiListenrt {
        void onComplete(HashMap<String, Object>[] dataList);

        void onError(String errorMsg);
    }

    AsyncListener listener;
    AsyscMultiListenrt multiListener;
    private String errorMsg;
    HashMap<String, Object>[] multiData;
    /**
     * Current nesting depth, used only to indent debug log lines; reset for each command and
     * raised and lowered by parseNodes.
     */
    int dept = 0;

    /**
     * Debug log for one response, recreated per command only when Config.DEBUG is set, which is
     * why insertLog checks the same flag.
     */
    StringBuffer sb;

    private void insertLog(int dept, String string) {
        if (Config.DEBUG) {
            String tab = "";
            for (int i = 0; i < dept; i++) {
                tab += "\t";
            }
            sb.append(tab + string + "\n");
        }
    }

    public void removeWhitespaceNodes(Element e) {
        NodeList children = e.getChildNodes();
        // Walks backwards because removeChild shrinks the live NodeList; walking forward would
        // skip the node after each removal.
        for (int i = children.getLength() - 1; i >= 0; i--) {
            Node child = children.item(i);
            if (child instanceof Text && ((Text) child).getData().trim().length() == 0) {
                e.removeChild(child);
            } else if (child instanceof Element) {
                removeWhitespaceNodes((Element) child);
            }
        }
    }

    @Override
    protected String doInBackground(Command... command) {
        int resCode = 0;
        String resMsg = "";
        try {
            DocumentBuilderFactory dbf;

            DocumentBuilder db;

            int cnt;
            int cmdCnt = command.length;
            if (multiListener != null) {
                // Only the multi-listener path collects results, one slot per command; slots never
                // reached stay null.
                multiData = new HashMap[cmdCnt];
            }
            for (cnt = 0; cnt < cmdCnt; cnt++) {
                if (Config.DEBUG) {
                    sb = new StringBuffer();
                }
                dept = 0;

                dbf = DocumentBuilderFactory.newInstance();
                dbf.setIgnoringElementContentWhitespace(true);
                dbf.setIgnoringComments(true);
                // 외부 엔티티는 읽지 않는다 (지원되지 않는 파서에서는 무시)
                try {
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                }
                db = dbf.newDocumentBuilder();

                /* XML 문서 파싱 */
                Document doc = db.parse(NetUtil.httpRequest1(command[cnt].method, command[cnt].url, command[cnt].getParam()));

                Element root = doc.getDocumentElement();

                // With whitespace stripped, an element that holds child elements starts with an
                // element, which parseNodes uses to tell nested data from text.
                removeWhitespaceNodes(root);

                NodeList nodes = root.getChildNodes();

                HashMap<String, Object> data = parseNodes(nodes);

                if (Config.DEBUG) {

                }
                // getIntData gives 0 for a missing or non-numeric RES_CODE, so such responses
                // pass. The thrown exception only carries control to the catch, where resCode
                // selects RES_MESSAGE as the error text.
                if (DataConverter.getIntData(data.get("RES_CODE")) > 9000) {
                    resCode = DataConverter.getIntData(data.get("RES_CODE"));
                    resMsg = DataConverter.getData(data.get("RES_MESSAGE"));
                    throw new Exception("");
                }
                if (multiListener != null) {
                    multiData[cnt] = data;
                } else {
                    AsyncResult ar = new AsyncResult();
                    ar.cnt = cnt;
                    ar.data = data;
                    publishProgress(ar);
                }
            }
        } catch (Exception e) {
            // The returned text is, in order: the server message for codes above 9000, the network
            // message when the exception text contains it at an index above 0, or a generic retry
            // message.
            String errMsg = e.toString();
            e.printStackTrace();
            /* 오류 발생시 오류 문자열 설정 */
            return resCode > 9000 ? resMsg
                    : TextUtils.indexOf(errMsg, "네트웍 연결이 원활하지 않습니다.") > 0 ? "네트웍 연결이 원활하지 않습니다."
                    : "데이터 조회에 실패하였습니다.\n다시 시도해주시기 바랍니다.";
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, Object> parseNodes(NodeList nodes) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        dept++;
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            Node subNode;
            String name = node.getNodeName();
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                subNode = node.getFirstChild();
                if (subNode != null) {
                    if (subNode.getNodeType() == Node.TEXT_NODE) {
                        insertLog(dept, name + "  : " + subNode.getNodeValue());
                        data.put(name, subNode.getNodeValue());
                    } else if (subNode.getNodeType() == Node.ELEMENT_NODE) {
                        HashMap<String, Object> tmpdata;
                        insertLog(dept, name);
                        tmpdata = parseNodes(node.getChildNodes());
                        // A repeated name becomes a list: the second <item> turns the first map
                        // into an ArrayList holding both, and later ones are appended. If the
                        // earlier value was a String, neither branch matches and the key ends up
                        // mapped to null.
                        Object preData = data.get(name);
                        if (preData == null) {
                            data.put(name, tmpdata);
                        } else {
                            String tp = DataConverter.getType(preData);
                            ArrayList<HashMap<String, Object>> arr = null;
                            if (tp.equals("HashMap")) {
                                arr = new ArrayList<HashMap<String, Object>>();
                                arr.add((HashMap<String, Object>) preData);
                                arr.add(tmpdata);
                            } else if (tp.equals("ArrayList")) {
                                arr = (ArrayList<HashMap<String, Object>>) preData;
                                arr.add(tmpdata);
                            }
                            data.put(name, arr);
                        }
                    } else if (subNode.getNodeType() == Node.CDATA_SECTION_NODE) {
                        data.put(name, subNode.getNodeValue());
                        insertLog(dept, name + "  : " + subNode.getNodeValue());
                    } else {
                        insertLog(dept, name + " SUB NODE is NULL" + subNode.getNodeType());
                    }
                } else {
                    data.put(name, null);
                    insertLog(dept, name + " : null");
                }
            } else if (node.getNodeType() == Node.TEXT_NODE) {
                insertLog(dept, name + " :" + node.getNodeValue());
            }
        }
        dept--;
        return data;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (Config.DEBUG) {

        }
        // On error the multi-listener gets onError and then onComplete with partly filled data,
        // while the single listener gets only onError.
        if (result != null) {
            if (multiListener != null) {
                multiListener.onError(result);
            } else {
                listener.onError(result);
            }
        }
        if (multiListener != null) {
            multiListener.onComplete(multiData);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(AsyncResult... result) {
        if (Config.DEBUG) {

        }
        // Runs on the UI thread for each published result, and does nothing when only the
        // multi-listener is set.
        if (listener != null) {
            listener.onComplete(result[0].cnt, result[0].data);
        }
    }

    public void setAsyncListener(AsyncListener listener) {
        this.listener = listener;
    }

    public void setAsyncMultiListener(AsyscMultiListenrt listener) {
        this.multiListener = listener;
    }
}
