/*
 * Holds one data provider's identity, data source details, query text, a dictionary of expressions
 * and its queries. Expressions are added one at a time through addExpression, and setBoQueries
 * must come after the dictionary is filled. It picks the first query whose leading result objects
 * all map to dictionary expressions. It then reorders the dictionary so slot i holds the
 * expression for result object i, and fills in blank result object names. When no query matches
 * and a data source is set, a wrong-column-order message is logged instead.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

import MITI.messages.MIRBoWebIntelligenceCommon.MBI_BOWEB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataProvider {

    private String id;
    private String name;
    private String dataSourceId;
    private String dataSourceType = "";
    private InfoObject dataSourceInfo;
    private String lastUpdate = "";
    private String lastUpdateDuration = "";
    private String queryOperator;
    private String query;
    private boolean duplicatedRows;
    /**
     * Expressions in column order once setBoQueries has run; getDictionary hands out this list
     * itself, so a caller's changes show up here and in any later reordering.
     */
    private ArrayList<Expression> dictionary = new ArrayList<Expression>();
    /**
     * Stays null until setBoQueries is called, and getBoQueries returns whatever was passed,
     * including null.
     */
    private ArrayList<BoQuery> boQueries;
    private Map<String, String> properties = new HashMap<String, String>();

    DataProvider(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public InfoObject getDataSourceInfo() {
        return dataSourceInfo;
    }

    public void setDataSourceInfo(InfoObject ui) {
        dataSourceInfo = ui;
    }

    public String getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public String getLastUpdate() {
        return this.lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getLastUpdateDuration() {
        return this.lastUpdateDuration;
    }

    public void setLastUpdateDuration(String lastUpdateDuration) {
        this.lastUpdateDuration = lastUpdateDuration;
    }

    public String getQueryOperator() {
        return queryOperator;
    }

    public void setQueryOperator(String queryOperator) {
        this.queryOperator = queryOperator;
    }

    public ArrayList<Expression> getDictionary() {
        return dictionary;
    }

    public String getQuery() {
        return query;
    }

    public boolean getDuplicatedRows() {
        return duplicatedRows;
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case; null, empty or any other
     * text gives false.
     */
    public void setDuplicatedRows(String duplicatedRows) {
        try {
            this.duplicatedRows = Boolean.parseBoolean(duplicatedRows);
        }
        catch (Exception e) {
            this.duplicatedRows = false;
        }
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * A repeated name replaces the earlier value.
     */
    public void addProperty(String name, String value) {
        properties.put(name, value);
    }

    public List<BoQuery> getBoQueries() {
        return boQueries;
    }

    /**
     * Needs both a non-empty id and an info object; it only decides whether setBoQueries logs the
     * wrong-order message.
     */
    private boolean hasDataSource() {
        return (isEmpty(dataSourceId) == false && dataSourceInfo != null);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Swaps the expression into position when it sits in a later slot, and the one already there
     * takes its old slot. A null expression, or a position past the end of the dictionary, counts
     * as already placed, so nothing moves. Returns whether a swap happened.
     */
    private boolean moveExpressionTo(int position, Expression objectToBePlaced) {
        Expression objectToBeMoved;
        boolean move = false;

        // indexOf returns -1 when the expression is not in the dictionary, so the test below fails
        // and nothing moves.
        int objectToBePlacedPosition = (objectToBePlaced == null || position >= this.dictionary.size()) ? position : this.dictionary.indexOf(objectToBePlaced);
        if (position < objectToBePlacedPosition) {
            objectToBeMoved = this.dictionary.get(position);
            dictionary.set(position, objectToBePlaced);
            dictionary.set(objectToBePlacedPosition, objectToBeMoved);
            move = true;
        }
        return move;
    }

    /**
     * Walks the query's result objects in order, swapping each one's expression into the same
     * slot, and restarts from 0 after any swap. Example: dictionary [B, A] with result ids
     * matching A then B: at i=0, A moves from slot 1 to 0, giving [A, B]; the loop restarts and
     * finds both in place. Rows with no matching expression leave the dictionary alone.
     */
    private void reorderDictionary(BoQuery query) {
        ResultObject obj;
        Expression expression;
        int i;

        List<ResultObject> datarows = query.getResultObjects();
        for (i = 0; i < datarows.size(); i++) {
            obj = datarows.get(i);
            expression = findExpression(obj.getId());
            if (moveExpressionTo(i, expression)) {
                // order of elements in the dictionary has changed
                i = -1;
            }
            // Naming still runs for the current row after a swap resets i; on a restart, rows
            // already named are skipped, so names are set once. An empty name takes the
            // expression's name, else the row's own id.
            if (isEmpty(obj.getName()) == true) {
                if (expression != null && ! isEmpty(expression.getName())) {
                    obj.setName(expression.getName());
                }
                else
                    obj.setName(obj.getId());
            }
        }
    }

    /**
     * Linear search by each expression's data source object id, returning the first match; a null
     * id or no match gives null.
     */
    private Expression findExpression(String expressionId) {
        if (expressionId!= null) {
            for (Expression e : dictionary) {
                if (expressionId.equals(e.getDataSourceObjectId())) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Only the first min(dictionary size, result count) result objects are checked, and each must
     * have a matching expression. With an empty dictionary or no result objects the count is 0, so
     * the query counts as a match. With 3 expressions and 5 results, results 3 and 4 are never
     * checked.
     */
    private boolean hasMatch(BoQuery query) {
        List<ResultObject> resultObjects = query.getResultObjects();
        boolean match = true;
        int count = Math.min(dictionary.size(), resultObjects.size());
        for (int i = 0; i < count; i++) {
            ResultObject r = resultObjects.get(i);
            match &= (findExpression(r.getId()) != null);
        }
        return match;
    }

    public void setBoQueries(ArrayList<BoQuery> boQueries) {

        this.boQueries = boQueries;
        // A null or empty list leaves the dictionary as it is and logs nothing.
        if (this.boQueries == null || this.boQueries.size() <= 0){
            return;
        }
        boolean match = false;

        // Only the first matching query reorders the dictionary; the rest are not looked at.
        for (BoQuery query : this.boQueries) {
            if (hasMatch(query) == true){
                match = true;
                reorderDictionary(query);
                break;
            }
        }
        if (hasDataSource() == true && match == false) {
            MBI_BOWEB.DATA_PROVIDER_COLUMN_WRONG_ORDER.log(this.name, this.id);
        }
    }

    void setQuery(String query) {
        this.query = query;
    }

    void addExpression(Expression objId) {
        dictionary.add(objId);
    }

    public void print() {
        System.out.println("\nData provider:");
        System.out.printf("id= '%s', name = '%s'\n", id, name);
        System.out.printf("dataSourceId: '%s'\n", dataSourceId);
        System.out.printf("dataSourceType: '%s'\n\n", dataSourceType);

        for (BoQuery sql : this.boQueries) {
            sql.print();
            System.out.println("");
        }
    }
}
