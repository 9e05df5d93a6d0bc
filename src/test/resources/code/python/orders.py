# Builds a query from a table name and runs it.
def query(table):
    return "SELECT * FROM " + table

sql = query("sales")
size = 2 * 3 + 1
columns = "id,name,amount".split(",")
run(sql)
run(size)
run(columns)
