# nightly loads
sqoop import --connect jdbc:mysql://dbhost/sales --table orders --columns id,amount --where "amount > 100" --target-dir /data/orders
sqoop import --connect jdbc:mysql://dbhost/sales --query 'SELECT c.id, c.name FROM customers c WHERE c.active = 1' --hive-import --hive-table cust
sqoop list-tables --connect jdbc:mysql://dbhost/sales
