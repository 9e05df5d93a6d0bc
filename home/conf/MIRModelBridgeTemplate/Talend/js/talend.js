// Project JavaScript of the Talend import: every .js file of this folder is evaluated before each
// job's context class, so the values of context parameters and component settings (Java
// expressions) can be computed. Functions that those expressions call go here.
