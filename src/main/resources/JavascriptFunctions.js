// The text functions of Spotfire expressions, for SpotfireExpressionEvaluator: a rename
// transformation names a column by an expression such as Upper([%C]), which the bridge evaluates
// here with the column's name as a string. Positions are 1-based, as in Spotfire.
function Upper(text) { return String(text).toUpperCase(); }
function Lower(text) { return String(text).toLowerCase(); }
function Proper(text) {
	return String(text).toLowerCase().replace(/(^|[^A-Za-z0-9])([a-z])/g, function(m, before, letter) { return before + letter.toUpperCase(); });
}
function Trim(text) { return String(text).trim(); }
function Len(text) { return String(text).length; }
function Left(text, count) { return String(text).substring(0, count); }
function Right(text, count) { text = String(text); return text.substring(Math.max(0, text.length - count)); }
function Mid(text, start, count) { return String(text).substr(start - 1, count); }
function Substring(text, start, count) { return Mid(text, start, count); }
function Find(search, text) { return String(text).indexOf(String(search)) + 1; }
function Concatenate() { return Array.prototype.slice.call(arguments).join(''); }
function Replace(text, start, count, replacement) {
	text = String(text);
	return text.substring(0, start - 1) + replacement + text.substring(start - 1 + count);
}
function Substitute(text, search, replacement) { return String(text).split(String(search)).join(String(replacement)); }
function RXReplace(text, pattern, replacement, options) {
	return String(text).replace(new RegExp(pattern, options === undefined ? '' : options), replacement);
}
