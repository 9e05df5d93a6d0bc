/*
 * Resolves names found in expressions against the import bridge's model. Source features are added
 * to a caller's collection, and destination features are looked up by physical name. The source
 * classifier is shared state: setSourceClassifier must be called before getSrcElements so that
 * feature lookups use the right classifier. Star candidates are never reported and no destination
 * condition is returned.
 */
package MITI.bridges.cognos.datamodule.Import;

import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRFeature;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.List;

public class ExpressionParser extends MIRExpressionAnalyzer {

    private MIRCognosDataModuleImport bridge;
    private MIRClassifier srcClassifier;

    public ExpressionParser(MIRCognosDataModuleImport bridge, MIRLogger logger) {
        super(logger, 0, 0);
        this.bridge = bridge;
    }

    /**
     * Holds its value until replaced, so a caller moving to another classifier must reset it
     * before the next getSrcElements call.
     */
    public void setSourceClassifier(MIRClassifier classifier) {
        srcClassifier = classifier;
    }

    public void getSrcElements(MIRElementNode dp,
            Collection<MIRClassifier> usedClassifiers,
            Collection<MIRElement> srcElements)
    {
            List<MIRElementNamePart> nodeNameParts = dp.getElementNamePartByPosition();

            // The last name part is the element's own name; an empty part list makes get(-1) throw
            // IndexOutOfBoundsException.
            String elementName = nodeNameParts.get(nodeNameParts.size() - 1).getName();
            short srcElementType = dp.getDestinationElementType();
            switch (srcElementType) {
                case 75: // classifier
                    break; // Database classifier names are ignored at this point
                case 77: // feature, looked up by physical name in the source classifier
                    MIRElement srcElement = bridge.getFeatureByPhysicalName(srcClassifier, elementName, true);
                    // Names that do not resolve are dropped silently, and usedClassifiers is never
                    // filled by this method.
                    if (srcElement != null) {
                        srcElements.add(srcElement);
                    }
                    break;
                default:
                    break;
            }
    }

    public MIRFeature getDstFeature (MIRClassifier srcClassifier, LookupOptions options) {
        // Resolves against the classifier argument, not the stored srcClassifier field.
        return bridge.getFeatureByPhysicalName(srcClassifier, options.getName(), false);
    }

    public boolean isStarCandidate(MIRFeature srcFeature, boolean isJoin) {
        return false;
    }

    public MIRFeature getDstCondition(MIRClassifier srcClassifier) {
        return null;
    }
}
