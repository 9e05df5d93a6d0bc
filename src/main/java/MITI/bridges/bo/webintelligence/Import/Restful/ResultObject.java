/*
 * Refers to a query result column that is always typed as a business object reference.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

/**
 * A result object of a query: the business object it returns, in the order of the query's columns.
 */
public class ResultObject extends ObjectReference {

    public ResultObject(String id, String name) {
        super(id, name, Type.BUSINESS_OBJECT);
    }
}
