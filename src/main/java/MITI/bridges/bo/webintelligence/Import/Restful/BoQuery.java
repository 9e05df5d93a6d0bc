/*
 * Holds one query of a data provider's specification. Its result objects, condition objects and
 * filter text are filled through setters and adders and read back by lookups. The filter text
 * starts empty rather than null, so hasCondition and print work on a query whose filter was never
 * set.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

import java.util.ArrayList;
import java.util.List;

/**
 * A query of a data provider's specification: its result objects, the objects its conditions
 * name and the text of its filter.
 */
public class BoQuery {

    private String id;
    private String name;
    private List<ResultObject> resultObjects = new ArrayList<ResultObject>();
    private List<ObjectReference> conditionObjects = new ArrayList<ObjectReference>();
    /**
     * setConditionExpression must not be given null, because hasCondition calls isEmpty on this
     * field.
     */
    private String conditionExpression = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ResultObject> getResultObjects() {
        return resultObjects;
    }

    public void addResultObject(ResultObject resultObject) {
        resultObjects.add(resultObject);
    }

    /**
     * The name of the result object of that identifier, or null when the query returns none.
     */
    public String getResultObjectById(String id) {
        // Returns the name of the first result object whose id matches, not the object itself.
        // Every result object must have a non-null id, since equals is called on it.
        for (ResultObject resultObject : resultObjects) {
            if (resultObject.getId().equals(id)) {
                return resultObject.getName();
            }
        }
        return null;
    }

    public List<ObjectReference> getConditionObjects() {
        return conditionObjects;
    }

    public void addConditionObject(ObjectReference object) {
        conditionObjects.add(object);
    }

    public String getConditionExpression() {
        return conditionExpression;
    }

    public void setConditionExpression(String conditionExpression) {
        this.conditionExpression = conditionExpression;
    }

    /**
     * A query has a condition when its filter has a text or names an object.
     */
    public boolean hasCondition() {
        // A query with no filter text but one condition object still has a condition, and so does
        // one with text but no objects.
        return !conditionExpression.isEmpty() || !conditionObjects.isEmpty();
    }

    /**
     * Writes to standard output. It lists the results and the filter, but not the condition
     * objects.
     */
    public void print() {
        System.out.printf("query id= '%s', name = '%s'\n", id, name);
        for (ResultObject resultObject : resultObjects) {
            System.out.printf("  result '%s' (%s)\n", resultObject.getName(), resultObject.getId());
        }
        System.out.printf("  filter: %s\n", conditionExpression);
    }
}
