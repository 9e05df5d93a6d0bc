// Run by MITI.bridges.bo.common.BoConfiguration through cscript.exe (Windows only):
//   cscript //E:jscript //Nologo BO.js <xml file>
// Writes the BusinessObjects client installation that the registry names into the XML file, one
// element a value: suite, commonFiles, bindir, connectionServerDir, businessDesignerVersion.
// A value that is not found is written empty; the bridges then report the installation missing.
var shell = new ActiveXObject("WScript.Shell");
var fso = new ActiveXObject("Scripting.FileSystemObject");

function read(name)
{
	try
	{
		return "" + shell.RegRead(name);
	}
	catch (e)
	{
		return "";
	}
}

function folder(path)
{
	return path == "" || path.charAt(path.length - 1) == "\\" ? path : path + "\\";
}

function escape(text)
{
	return text.replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;");
}

var suite = "Suite XI 4.0";
var key = "HKLM\\SOFTWARE\\SAP BusinessObjects\\" + suite + "\\";
var installDir = folder(read(key + "InstallDir"));
var commonFiles = installDir == "" ? "" : installDir + "SAP BusinessObjects Enterprise XI 4.0\\";
// cscript runs as a 32-bit process where it can, so the 32-bit binaries are the ones it loads
var bindir = commonFiles == "" ? "" : commonFiles + "win32_x86\\";
var connectionServerDir = commonFiles == "" ? "" : commonFiles + "dataAccess\\connectionServer\\";
var version = read(key + "Version");

var values = [["suite", suite], ["commonFiles", commonFiles], ["bindir", bindir],
	["connectionServerDir", connectionServerDir], ["businessDesignerVersion", version]];
var xml = "<?xml version=\"1.0\" encoding=\"UTF-16\"?>\r\n<configuration>\r\n";
for (var i = 0; i < values.length; i++)
	xml += "\t<" + values[i][0] + ">" + escape(values[i][1]) + "</" + values[i][0] + ">\r\n";
xml += "</configuration>\r\n";

// a Unicode (UTF-16) file, as the declaration says, so that any path is written as it is
var file = fso.CreateTextFile(WScript.Arguments(0), true, true);
file.Write(xml);
file.Close();
WScript.Quit(0);
