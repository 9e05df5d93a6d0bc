/*
 * Finds the identifiers that a report expression names in its ${...} tokens and links the matching
 * features as sources of a feature map. The public parse takes the map's operation text and hands
 * it to the private string parse. That parse drops // comments, then collects each token's text up
 * to its first comma. Each id is resolved through the bridge's lookupFeatureById. Each feature
 * that is found, other than the destination, is added as a source together with its classifier. A
 * main method runs the string parse over sample expressions.
 */
package MITI.bridges.sas.spk.bi;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReportExpressionParser
{
    // The log.
    private MIRLogger log;

    private MIRSasReportImport bridge;
    private Pattern identifierPattern;
    private Pattern commentPattern;
    private static String[] testArray = { "div(aggregate(sum,group,${bi10293,raw}),aggregate(sum,group,${bi4017,raw}))",
                                          "abs(minus(relativePeriod(sum,${bi35,raw},allFiltersApply,${bi23,raw},month,0,full),relativePeriod(sum,${bi35,raw},allFiltersApply,${bi23,raw},month,-1,full)))",
                                          "minus(parallelPeriod(sum,${bi35,raw},allFiltersApply,${bi23,raw},inferred,inferred,0,full),parallelPeriod(sum,${bi35,raw},allFiltersApply,${bi23,raw},inferred,inferred,-1,full))" };

    /*********************************************************************************
     * The parser constructor.
     *
     */
    public ReportExpressionParser(MIRLogger log, MIRSasReportImport bridge)
    {
        this.log = log;
        this.bridge = bridge;
        // Matches "${" followed by one or more characters other than "}" and then the closing "}".
        // The pattern has no capturing groups, so groupCount is 0 and the loop in the string parse
        // sees only the whole match.
        this.identifierPattern = Pattern.compile("\\$\\{[^\\}]+\\}");
        // MULTILINE makes $ match at each line end, so every "//" through the end of its own line
        // is removed and the following lines are kept.
        this.commentPattern = Pattern.compile("//.*$", Pattern.MULTILINE);
    }

    /*********************************************************************************
     * Parse the operation of a feature map and add the referenced features as sources.
     *
     */
    public boolean parse(MIRFeatureMap presFeatMap)
          throws MIRException
    {
        if(presFeatMap == null) {
            return(false);
        }

        // loop through all the ${}'s in the expression
        MIRFeature localDestFeat = presFeatMap.getDestinationFeature();
        // Collected in a HashSet, so an id that appears several times in the expression is looked
        // up only once.
        Collection<String> idOrRefExpressions = parse(presFeatMap.getOperation());
        Collection<MIRFeature> localSrcFeatures = new HashSet<MIRFeature>();
        for(String idOrRefExpression : idOrRefExpressions) {
            // Lookup the feature or classifier referenced
            MIRFeature mirFetaure = bridge.lookupFeatureById(idOrRefExpression);
            // When the destination's classifier is a JOIN, every id is skipped here, so the
            // feature map gets no new sources at all.
            if(mirFetaure == localDestFeat || 
               localDestFeat.getClassifier().getElementType() == MIRElementType.JOIN) {
                // if found destination feature, or we might be trying to connect dims to dim feature.
                continue;
            }
            if(mirFetaure == null) {
                // Look the feature up again if not found yet
                mirFetaure = bridge.lookupFeatureById(idOrRefExpression);
            }
            if(mirFetaure != null) {
                localSrcFeatures.add(mirFetaure);
            }
            else {
                // An id with no matching feature is reported through the bridge and then skipped.
                bridge.complainObjectNotFound(idOrRefExpression);
            }
        }

        // add those found source features to the presFeatMap and the presFeatMap's classifier map
        for(MIRElement srcElement : localSrcFeatures) {
           if(srcElement instanceof MIRFeature) {
               MIRFeature srcFeat = (MIRFeature)srcElement;
               if(srcFeat != presFeatMap.getDestinationFeature()) {
                   MIRBridgeLib.addSourceFeature(presFeatMap, srcFeat);
                   // Adds the source's classifier to the classifier map that owns this feature
                   // map, so the classifier level carries the same lineage.
                   MIRBridgeLib.addSourceClassifier(presFeatMap.getClassifierMap(), srcFeat.getClassifier());
               }
           }
        }
        return(true);
    }

    private Collection<String> parse(String expression)
    {
        BLIB.DBG_DEBUG.log(log, "Parsing report expression: "+expression);
        String expressionNoComments = removeComments(expression);
        Collection<String> idOrRefs = new HashSet<String>();

        // Trace for "${bi35,raw}": the match is "${bi35,raw}", the prefix and suffix are stripped
        // to give "bi35,raw", and the text is cut at the comma to give "bi35".
        Matcher matcher = this.identifierPattern.matcher(expressionNoComments);
        while(matcher.find()) {
            for(int index = 0; index <= matcher.groupCount(); index ++) {
                String idOrRefStr = matcher.group(index);
                if(idOrRefStr.startsWith("${") && idOrRefStr.endsWith("}")) {
                    idOrRefStr = idOrRefStr.substring(2, idOrRefStr.length() - 1);
                }
                int firstCommaPosition = idOrRefStr.indexOf(",");
                if(firstCommaPosition != -1) {
                    idOrRefStr = idOrRefStr.substring(0, firstCommaPosition);
                }
                idOrRefs.add(idOrRefStr);
            }
        }
        return(idOrRefs);
    }

    private String removeComments(String original)
    {
        Matcher matcher = this.commentPattern.matcher(original);
        StringBuffer sb = new StringBuffer();
        while(matcher.find()) {
            // Replacing each match with an empty string removes the comment, and appendTail then
            // copies the rest of the text after the last match.
            matcher.appendReplacement(sb, "");
        }
        matcher.appendTail(sb);
        return(sb.toString());
    }

    public static void main(String [] args)
    {
        // A null bridge works here because the string parse never uses the bridge. An error is
        // printed for any sample that yields no identifiers.
        ReportExpressionParser p = new ReportExpressionParser(MIRLogger.getLogger(), null);
        for(String testString : testArray) {
            if (p.parse(testString).isEmpty()) {
                System.out.println ("Error parsing: " + testString);
            }
        }
    }
}
