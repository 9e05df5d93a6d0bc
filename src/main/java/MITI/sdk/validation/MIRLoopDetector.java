package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRGeneralizationRole;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRSQLViewAssociation;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIR_Object;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * MIRLoopDetector
 * detects loops in the MIR structures
 */
public class MIRLoopDetector implements MIR_Object.MIRTraversalOperation
{
    // List of elements part of an aggregation loop
    private ArrayList<MIRElement> detectedAggLoopElements = new ArrayList();

    // List of elements part of an inheritance loop
    private ArrayList<MIRElement> detectedInheritLoopElements = new ArrayList();

    // List of elements part of an SQL view association loop
    private ArrayList<MIRElement> detectedAssLoopElements = new ArrayList();

    // List of elements part of an foreignkey loop
    private ArrayList<MIRElement> detectedFKLoopElements = new ArrayList();

    /**
     * constructor of the loop detector class
     */
    public MIRLoopDetector()
    {
    }

    /**
     * checks for inheritance loops
     *
     * @param mirc MIRClass
     * @return true if loop found
     */
    public boolean hasGeneralizationLoop(MIRClass mirc, ArrayList<MIRElement> loopElements)
    {
        // The start element is put on the path first, because a loop is reported only when the
        // search reaches path.get(0) again.
        ArrayList<MIRElement> path = new ArrayList(16);
        path.add(mirc);

        return hasGeneralizationLoop(mirc, path, loopElements);
    }

    /**
     * checks for inheritance loops
     *
     * @param mirc MIRClass
     * @return true if loop found
     */
    private boolean hasGeneralizationLoop(MIRClass mirc, ArrayList<MIRElement> path, ArrayList<MIRElement> loopElements)
    {
        // Check for loops in supertypes
        Iterator generalizationRoleIterator = mirc.getGeneralizationRoleIterator();

        // The path is never trimmed on backtrack, so it also works as a visited set. Each class is
        // expanded at most once per call. The reported list holds every class reached before the
        // loop closed, not only the loop members. Example: with A→B, A→C and C→A, the result is
        // [A, B, C].
        while (generalizationRoleIterator.hasNext())
        {
            MIRGeneralizationRole subtypeOf = (MIRGeneralizationRole) generalizationRoleIterator.next();

            if(subtypeOf.getSubtypeOfGeneralization()==null)
                continue;

            Iterator supertypeIter = subtypeOf.getSubtypeOfGeneralization().getSupertypeGeneralizationRoleIterator();

            while (supertypeIter.hasNext())
            {
                MIRClass sup = ((MIRGeneralizationRole) supertypeIter.next()).getAssociatedClass();

                // A class already on the path that is not the start ends this branch without a
                // report. Loops that do not pass through the start class are found only when the
                // search starts from one of their own members.
                if (path.contains(sup))
                {
                    // The comparison uses identity (==), not equals.
                    if (path.get(0)==sup)
                    {
                        loopElements.addAll(path);
                        return true;
                    }
                }
                else
                {
                    path.add(sup);
                    if (hasGeneralizationLoop(sup, path, loopElements))
                        return true;
                }
            }
        }

        // A class with no supertypes, or only null generalizations, gives false.
        return false;
    }

    /**
     * checks for aggregation loops
     *
     * @param mirc MIRClass
     * @return true if loop found
     */
    private boolean hasAssociationLoop(MIRClass mirc, ArrayList<MIRElement> loopElements)
    {
        // Same path scheme as the generalization search: the start element is first, and the path
        // is never trimmed.
        ArrayList<MIRElement> path = new ArrayList(16);
        path.add(mirc);

        return hasAssociationLoop(mirc, path, loopElements);
    }


    /**
     * checks for aggregation loops
     *
     * @param mirc MIRClass
     * @return true if loop found
     */
    private boolean hasAssociationLoop(MIRClass mirc, ArrayList<MIRElement> path, ArrayList<MIRElement> loopElements)
    {

        // Check for loops in direct aggregations
        Iterator associationRoleIterator = mirc.getAssociationRoleIterator();

        while (associationRoleIterator.hasNext())
        {
            MIRAssociationRole role = (MIRAssociationRole) associationRoleIterator.next();

            // Only roles that are not the source end are followed. From each of these, the search
            // moves to the source-side roles of the same aggregation.
            if (role.getSource())
                    continue;

            MIRAssociation association = role.getAssociation();
            // Associations that are null or not aggregations cannot form an aggregation loop.
            if (association == null ||
                    !association.getAggregation())
                continue;

            Iterator assiter = association.getAssociationRoleIterator();

            while (assiter.hasNext())
            {
                MIRAssociationRole assrole = (MIRAssociationRole) assiter.next();

                if (assrole == role)
                    continue;

                if (!assrole.getSource())
                    continue;

                MIRClass assCls = assrole.getAssociatedClass();

                if(assCls == null)
                    continue;

                // Example: A aggregated by B, and B aggregated by A, gives path [A, B]. Reaching A
                // again reports [A, B].
                if (path.contains(assCls))
                {
                    if (path.get(0)==assCls)
                    {
                        loopElements.addAll(path);
                        return true;
                    }
                }
                else
                {
                    path.add(assCls);
                    if (hasAssociationLoop(assCls, path, loopElements))
                        return true;
                }
            }
        }

        // Check for loops in supertypes
        Iterator generalizationRoleIterator = mirc.getGeneralizationRoleIterator();

        // Supertypes share this path, so a loop may pass through both aggregations and
        // generalizations.
        while (generalizationRoleIterator.hasNext())
        {
            MIRGeneralizationRole subtypeOf = (MIRGeneralizationRole) generalizationRoleIterator.next();

            if(subtypeOf.getSubtypeOfGeneralization()==null)
                continue;

            Iterator supertypeIter = subtypeOf.getSubtypeOfGeneralization().getSupertypeGeneralizationRoleIterator();

            while (supertypeIter.hasNext())
            {
                MIRClass sup = ((MIRGeneralizationRole) supertypeIter.next()).getAssociatedClass();

                if (path.contains(sup))
                {
                    if (path.get(0)==sup)
                    {
                        loopElements.addAll(path);
                        return true;
                    }
                }
                else
                {
                    path.add(sup);
                    if (hasAssociationLoop(sup, path, loopElements))
                        return true;
                }
            }
        }

        // A false result leaves loopElements untouched, so the caller's shared list stays empty.
        return false;
    }

    /**
     * checks for SQLViewAssociation loops
     *
     * @param entity MIRSQLViewEntity
     * @return true if loop found
     */
    private boolean hasSQLViewAssociationLoop(MIRSQLViewEntity entity, ArrayList<MIRElement> loopElements)
    {
        ArrayList<MIRElement> path = new ArrayList(16);
        path.add(entity);

        return hasSQLViewAssociationLoop(entity, path, loopElements);
    }

    /**
     * checks for SQLViewAssociation loops
     *
     * @param entity MIRSQLViewEntity
     * @return true if loop found
     */
    private boolean hasSQLViewAssociationLoop(MIRSQLViewEntity entity, ArrayList<MIRElement> path, ArrayList<MIRElement> loopElements)
    {
        // Check for loops through source SQL view entities
        Iterator assIter = entity.getDestinationOfSQLViewAssociationIterator();

        // Only SQL view associations where this entity is the destination are followed, and the
        // search moves to their source classifiers.
        while (assIter.hasNext())
        {
            MIRClassifier c = ((MIRSQLViewAssociation) assIter.next()).getSourceClassifier();
            // only SQL view entities
            if(c.getElementType() != MIRElementType.SQL_VIEW_ENTITY)
                continue;

            if (path.contains(c))
            {
                if (path.get(0)==c)
                {
                    loopElements.addAll(path);
                    return true;
                }
            }
            else
            {
                path.add(c);
                // The element-type test above guards this cast.
                if (hasSQLViewAssociationLoop((MIRSQLViewEntity) c, path, loopElements))
                    return true;
            }
        }

        return false;
    }

    /**
     * checks for ForeignKey loops.
     *
     * @param fk MIRForeignKey
     * @return true if loop found
     */
    private boolean hasForeignKeyLoop(MIRForeignKey fk, ArrayList<MIRElement> loopElements)
    {
        ArrayList<MIRElement> path = new ArrayList(16);
        path.add(fk);

        return hasForeignKeyLoop(fk, path, loopElements);
    }


    /**
     * checks for ForeignKey loops.
     *
     * @param fk MIRForeignKey
     * @return true if loop found
     */
    private boolean hasForeignKeyLoop(MIRForeignKey fk, ArrayList<MIRElement> path, ArrayList<MIRElement> loopElements)
    {
        // A foreign key whose attributes are not all in its class's primary key ends the chain
        // here.
        if (!FK_Belongs_PK(fk))
            return false;

        MIRCandidateKey relCK = fk.getCandidateKey();
        if (relCK == null)
            return false;

        MIRClass rcls = relCK.getAssociatedClass();
        if (rcls == null)
            return false;

        // Foreign keys are followed as FK → referenced candidate key → that key's class → that
        // class's foreign keys.
        for (Iterator i = rcls.getKeyIterator(); i.hasNext();)
        {
            MIRKey k = (MIRKey) i.next();

            if (k == null)
                continue;

            // only foreign keys
            if (k.getElementType() != MIRElementType.FOREIGN_KEY)
                continue;

            MIRForeignKey relfk = (MIRForeignKey) k;

            // A key already on the path but not the start returns false at once. The remaining
            // keys of this class are then not examined.
            if (path.contains(relfk))
            {
                if (path.get(0)==relfk)
                {
                    loopElements.addAll(path);
                    return true;
                }
                else
                    return false;
            }
            else
            {
                path.add(relfk);
                if (hasForeignKeyLoop(relfk, path, loopElements))
                    return true;
            }

        }

        return false;
    }

    /**
     * Check if all attributes of the foreign key are part of the owning class primary candidate key
     *
     * @param fk MIRForeignKey
     * @return true if the foreign key belongs to the primary key
     */
    private boolean FK_Belongs_PK(MIRForeignKey fk)
    {
        // fk.getAssociatedClass() must not be null here. A class without a primary candidate key
        // gives false.
        MIRCandidateKey pk = fk.getAssociatedClass().getPrimaryCandidateKey();

        if (pk == null)
            return false;

        // A foreign key with no attributes passes this test whenever the primary key exists.
        for (Iterator i = fk.getAttributeIterator(); i.hasNext();)
        {
            MIRAttribute a = (MIRAttribute) i.next();

            if (!pk.containsAttribute(a))
                return false;
        }

        return true;
    }

    /**
     * Check if the classifier belongs to a loop.<br>
     * 1. If the classifier is a MIRClass:<br>
     * i. Navigate through supertypes building a path. If the classifier is
     * reached again there will be an inheritance loop. <br>
     * ii. Navigate through direct aggregations and supertypes building a path.
     * If the classifier is reached again there will be an aggregation loop. <br>
     * iii. Navigate through foreign keys belonging to the primary key building
     * a path. If the starting foreign key is reached again there will be a cycle.
     * <br>
     *
     * 2. If the classifier is a MIRSQLViewEntity:<br>
     * i. Navigate through the source SQL view entities of its SQL view
     * associations building a path.
     *
     * @param classifier MIRClassifier.
     */
    private void hasLoop(MIRClassifier classifier)
    {
        // One list is shared by all checks below, so it is cleared after each check.
        ArrayList<MIRElement> loopElements = new ArrayList();

        // class
        if (classifier.getElementType() == MIRElementType.CLASS)
        {
            // Check for inheritance loops
            if (!detectedInheritLoopElements.contains(classifier))
            {
                // Classes recorded in the last detected inheritance loop are skipped, so that loop
                // is reported once rather than once per member.
                if (hasGeneralizationLoop((MIRClass) classifier, loopElements))
                {
                    // log message
                    MVLD.VALID_GENERALIZATION_LOOP.log(MIRValidation.buildValidationName(classifier), getLoopElementNames(loopElements));
                    // all elements are in the detected list
                    detectedInheritLoopElements = new ArrayList<>(loopElements);
                }
                // Cleared even when no loop was found, because the next check adds to the same
                // list.
                loopElements.clear();
            }

            // Check for Aggregation loops
            if (!detectedAggLoopElements.contains(classifier))
            {
                // The detected list is replaced, not appended to. Only members of the most recent
                // aggregation loop are skipped.
                if (hasAssociationLoop((MIRClass) classifier, loopElements))
                {
                    // log message
                    MVLD.VALID_ASSOCIATION_LOOP.log(MIRValidation.buildValidationName(classifier), getLoopElementNames(loopElements));
                    // all elements are in the detected list
                    detectedAggLoopElements = new ArrayList<>(loopElements);
                }
                loopElements.clear();
            }

            // check for foreign key loops
            for (Iterator i = ((MIRClass) classifier).getKeyIterator(); i.hasNext();)
            {
                // Each foreign key of the class is checked separately and may produce its own
                // message.
                MIRKey key = (MIRKey) i.next();

                // only foreign keys
                if (key.getElementType() != MIRElementType.FOREIGN_KEY)
                    continue;

                // OK, we've got a foreign key...check that it's not part of the list of detected loops
                if (detectedFKLoopElements.contains(key))
                    continue;

                // Perform the correct checking for a foreign key
                if (hasForeignKeyLoop((MIRForeignKey)key, loopElements))
                {
                    // log message
                     MVLD.VALID_FOREIGNKEY_LOOP.log(MIRValidation.buildValidationName(key), getLoopElementNames(loopElements));
                    // all elements are in the detected list
                    detectedFKLoopElements = new ArrayList<>(loopElements);
                }
                // Cleared per key, so a loop found for one key does not leak into the next key's
                // message.
                loopElements.clear();
            }

        }
        // SQL view entity
        else if (classifier.getElementType() == MIRElementType.SQL_VIEW_ENTITY)
        {
            // check for SQL view association loops
            if (!detectedAssLoopElements.contains(classifier))
            {
                // Check for SQLViewAssociation loops
                if (hasSQLViewAssociationLoop((MIRSQLViewEntity) classifier, loopElements))
                {
                    // log message
                    MVLD.VALID_SQLVIEWASSOCIATION_LOOP.log(MIRValidation.buildValidationName(classifier), getLoopElementNames(loopElements));
                    // all elements are in the detected list
                    detectedAssLoopElements = new ArrayList<>(loopElements);
                }
                // Cleared for the same reason as the class checks above.
                loopElements.clear();
            }
        }
    }

    /**
     * getLoopElementNames
     *
     * @param loopElements ArrayList<MIRElement>
     * @return String with the paths separated by "', '"
     */
    private String getLoopElementNames(ArrayList<MIRElement> loopElements)
    {
        // Example: paths "X" and "Y" give "X', 'Y". An empty list gives "".
        String result = "";
        for (int i = 0; i < loopElements.size(); i++)
        {
            MIRElement item = (MIRElement) loopElements.get(i);
            if (!result.isEmpty())
                result += "', '" + MIRValidation.buildValidationName(item);
            else
                result = MIRValidation.buildValidationName(item);
        }
        return result;
    }

    /**
     * checks whether the foreign key is part of a foreign key loop
     *
     * @param fk MIRForeignKey
     * @return true if found a loop
     */
    public boolean hasFKLoop(MIRForeignKey fk)
    {
        // if fk is null we will get an exception
        ArrayList<MIRElement> path = new ArrayList(16);
        // Cleared before and after the search, so keys from this call do not affect a later
        // traversal with this detector.
        detectedFKLoopElements.clear();
        boolean result = hasForeignKeyLoop(fk, path);
        // clear all lists
        path.clear();
        detectedFKLoopElements.clear();
        return result;
    }

    /**
     * Traverses the object and checks every class and SQL view entity
     * reached for loops.
     *
     * @param object MIRObject.
     * @throws MIRException MIRException
     */
    public void hasLoop(MIRObject object)
        throws MIRException
    {
        // Every class and SQL view entity reached is checked through pre_process. Nothing is
        // returned; loops are only logged.
        object.depthTraversal(this);
    }

    /**
     * traverse every object
     *
     * @param elem MITI.sdk.MIRObject
     * @return boolean
     */
    public boolean traverse(MIRObject elem)
        throws MIRException
    {
        // Returns true for every object; no object is excluded from traversal here.
        return true;
    }

    /**
     * checks classes and SQL view entities for loops
     *
     * @param obj MITI.sdk.MIRObject
     */
    public void pre_process(MIRObject obj, boolean not_in_traversal)
        throws MIRException
    {
        // class or SQL view entity
        if(obj.getElementType() == MIRElementType.CLASS || obj.getElementType() == MIRElementType.SQL_VIEW_ENTITY)
        {
            // The element-type test above guards this cast to MIRClassifier.
            hasLoop((MIRClassifier) obj);
        }
    }

    /**
     * no post-processing necessary
     *
     * @param obj MITI.sdk.MIRObject
     */
    public void post_process(MIRObject obj)
    {
    }

}
